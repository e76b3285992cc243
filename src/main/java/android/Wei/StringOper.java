package android.Wei;

import android.app.Activity;
import android.app.ListActivity;
import android.os.Bundle;

/** Text helpers, and the string extras that the screens pass to each other. */
public class StringOper {

	public static boolean equals(String a, String b) {
		// Null-safe: two nulls are equal, while null and any text are not.
		return a == null ? b == null : a.equals(b);
	}

	/** The text as a whole number; 0 where it is not one. */
	public static int ToInt(String str) {
		try {
			// Outer spaces are dropped, so " 12 " gives 12; "1.5", "", null and numbers past int
			// range all give 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getActivityString(Activity activity, String key, int defValue) {
		String str = getActivityString(activity, key, null);
		// An extra that is present but not a number gives 0, not defValue.
		return str == null ? defValue : ToInt(str);
	}

	public static String getActivityString(Activity activity, String key, String defValue) {
		Bundle bundle = activity.getIntent().getExtras();
		// An intent with no extras at all counts as a missing key.
		String value = bundle == null ? null : bundle.getString(key);
		return value == null ? defValue : value;
	}

	public static int getListActivityString(ListActivity activity, String key, int defValue) {
		// ListActivity is an Activity, so both forms only pass on.
		return getActivityString(activity, key, defValue);
	}

	public static String getListActivityString(ListActivity activity, String key, String defValue) {
		return getActivityString(activity, key, defValue);
	}
}
