/*
 * Reads and writes string settings in one private shared-preferences file. GetPreferences returns
 * defValue for a key never set, and SetPreferences uses commit(), which writes at once, so a read
 * right after sees the new value.
 */
package android.Wei;

import android.content.Context;

/** String settings kept in one preferences file. */
public class PreferencesOper {

	private static final String FileName = "Preferences";

	public static String GetPreferences(Context context, String key, String defValue) {
		return context.getSharedPreferences(FileName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void SetPreferences(Context context, String key, String value) {
		context.getSharedPreferences(FileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
