/*
 * Opens a SQLite database file on external storage, making its directory first, and runs the
 * schema script only when the file did not exist before. The Public methods then build SQL text by
 * joining their arguments and run it on the one held connection. A caller opens an instance, runs
 * its statements, then calls closeButDoNotDelete, as ClassAdd does.
 */
package android.Wei;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's one database file, <external storage><directory><fileName>. A new file gets the
 * schema held in raw resource rawId (statements separated by ';').
 */
public class SqliteOper {

	private SQLiteDatabase db;

	public SqliteOper(Context context, String directory, String fileName, int rawId) {
		File file = new File(FileOper.CreateDirectory(directory), fileName);
		// The file's existence must be read before openOrCreateDatabase, which creates the file;
		// read after, the schema would never run.
		boolean IfNew = !file.exists();
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
		if (IfNew) {
			InputStream in = context.getResources().openRawResource(rawId);
			// Splitting on ';' means no statement in the script may hold a semicolon inside a
			// literal; blank pieces, such as the text after the last ';', are skipped below.
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";");
			while (scanner.hasNext()) {
				String sql = scanner.next().trim();
				if (sql.length() > 0) {
					db.execSQL(sql);
				}
			}
			scanner.close();
		}
	}

	public Cursor PublicSelect(String fields, String table, String where, String order) {
		// where and order are inserted as given, so they carry their own keywords, e.g. "where
		// IfHide=0" and "order by Sequence"; either may be empty.
		return db.rawQuery("select " + fields + " from " + table + " " + where + " " + order, null);
	}

	public void PublicInsert(String table, String fields, String values) {
		db.execSQL("insert into " + table + " (" + fields + ") values (" + values + ")");
	}

	public void PublicUpdate(String table, String set, String where) {
		db.execSQL("update " + table + " " + set + " " + where);
	}

	public void PublicDelete(String table, String where) {
		db.execSQL("delete from " + table + " " + where);
	}

	public void closeButDoNotDelete() {
		db.close();
	}
}
