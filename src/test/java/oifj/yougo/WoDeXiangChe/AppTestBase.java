/*
 * Gives each test a simulated phone with mounted external storage and helpers that act as a user
 * would. Screens are started with string extras, and the intent the app started last can be
 * followed. Views and dialog buttons are clicked, with queued main-thread work run afterwards, and
 * toasts and list rows are read back. The database helpers first open the file through SqliteOper
 * so that the schema exists, then use a plain connection that each helper closes. assertExits
 * turns a System.exit call into a caught exception.
 */
package oifj.yougo.WoDeXiangChe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.SqliteOper;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: screens started as the app starts them, clicks, the database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Application app;

	@Before
	public void phone() {
		app = RuntimeEnvironment.getApplication();
		// The app keeps its database and copied files under external storage, which must read as
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	protected <T extends Activity> T start(Class<T> cls, String... extras) {
		Intent intent = new Intent(app, cls);
		// Extras come as key, value pairs; an odd count makes extras[i + 1] throw.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(cls, intent);
	}

	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() runs create through resume, and idle() then runs what those steps posted.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** Opens the screen that the app asked for last, which must be cls. */
	protected <T extends Activity> T follow(Class<T> cls) {
		// The intent is taken off the started queue, so each one can be followed once; when none
		// is queued, getComponent throws.
		Intent intent = started();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(cls, intent);
	}

	/**
	 * Returns null when no activity was started since the last intent was taken.
	 */
	protected Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click lets work the handler posted, such as toasts, dialogs or started
		// screens, finish before the test checks it.
		idle();
	}

	/** Clicks a button of the dialog that shows last, whose window holds a layout of the app. */
	protected void clickDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	protected void confirm(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	protected void confirmYes() {
		confirm(AlertDialog.BUTTON_POSITIVE);
	}

	protected Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Column TextView02 of each row of a list screen. */
	protected List<String> rows(ListActivity list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			// Each adapter item is read as a map from a view name to its text; only the TextView02
			// entry is kept.
			rows.add((String) ((Map<?, ?>) list.getListAdapter().getItem(i)).get("TextView02"));
		}
		return rows;
	}

	protected File storage(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	protected SQLiteDatabase db() {
		// Opening and closing SqliteOper first makes the directory and, on first use, runs the
		// schema script, so a test can query before any screen has touched the database.
		new SqliteOper(app, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName,
				R.raw.wodexiangche).closeButDoNotDelete();
		// Flag 0 opens read-write without creating, so the file must exist, which the line above
		// ensures.
		return SQLiteDatabase.openDatabase(storage("WoDeXiangChe/wodexiangche.db").getPath(), null, 0);
	}

	protected void sql(String statement) {
		SQLiteDatabase db = db();
		db.execSQL(statement);
		db.close();
	}

	/** The first column of each row. */
	protected List<String> query(String select) {
		SQLiteDatabase db = db();
		Cursor cursor = db.rawQuery(select, null);
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return values;
	}

	/** A user whose login is saved, as after a login; returns the user's id. */
	protected String loggedIn(String name, String password) {
		// The values go into the SQL unescaped, so names and passwords passed here must hold no
		// quotes.
		sql("insert into tb_User (Name,Password) values ('" + name + "','" + password + "')");
		PublicClass.IfLogin(app, name, password);
		// query returns text, so the id comes back as a string, ready to be passed as an extra.
		return query("select id from tb_User where Name='" + name + "'").get(0);
	}

	protected String add(String table, String fields, String values) {
		sql("insert into " + table + " (" + fields + ") values (" + values + ")");
		// The largest id is taken as the id of the row just inserted.
		return query("select max(id) from " + table).get(0);
	}

	/** Runs what must end the process with System.exit, which is caught here. */
	protected void assertExits(Runnable action) {
		// Every permission check is allowed so the action runs normally; only checkExit throws,
		// which stands in for leaving the process.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			action.run();
			// Reached only when the action returned without calling exit.
			fail("no exit");
		} catch (SecurityException exited) {
		} finally {
			// Clearing the manager in finally, whether or not the action exited, keeps later tests
			// from having their exits blocked.
			System.setSecurityManager(null);
		}
	}
}
