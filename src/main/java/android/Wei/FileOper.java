package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files on external storage; directories are given from its root, as "/WoDeXiangChe/". */
public class FileOper {

	/** Makes <external storage><directory> where it is missing and returns its path. */
	public static String CreateDirectory(String directory) {
		// directory is appended as plain text, so it must start with '/': root /sdcard with
		// "/WoDeXiangChe/" gives /sdcard/WoDeXiangChe/, returned as /sdcard/WoDeXiangChe.
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + directory);
		// A directory that already exists is left as it is; the result of mkdirs is not checked.
		dir.mkdirs();
		return dir.getPath();
	}

	/** Copies raw resource rawId to <external storage><directory><fileName>. */
	public static void MemoryFileToSD(Context context, String directory, String fileName, int rawId) {
		try {
			InputStream in = context.getResources().openRawResource(rawId);
			OutputStream out = new FileOutputStream(new File(CreateDirectory(directory), fileName));
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end of the resource, which ends the loop; each pass writes
			// only the bytes read.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
		} catch (IOException e) {
		}
	}

	public void deleteFile(File file) {
		// A missing file is left alone.
		if (file.exists()) {
			file.delete();
		}
	}

	/** Asks the launcher for a home-screen shortcut that opens cls. */
	public static void CreateShortcut(Context context, int nameId, int iconId, Class<?> cls) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameId));
		// Asks the launcher not to add a second icon with the same name.
		shortcut.putExtra("duplicate", false);
		Intent open = new Intent(Intent.ACTION_MAIN);
		open.addCategory(Intent.CATEGORY_LAUNCHER);
		open.setClass(context, cls);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
		// The icon is given as a resource of this package, so the launcher loads it from there.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconId));
		context.sendBroadcast(shortcut);
	}
}
