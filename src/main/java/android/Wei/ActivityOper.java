package android.Wei;

import android.content.Context;
import android.content.Intent;

/** Opens a screen with string extras; an empty key is left out. */
public class ActivityOper {

	/**
	 * The short form passes empty third and fourth keys, so at most two extras are put.
	 */
	public static void Skip(Context context, Class<?> cls, String key1, String value1,
			String key2, String value2, String mode) {
		Skip(context, cls, key1, value1, key2, value2, "", "", "", "", mode);
	}

	/** mode "Top" clears the screens above an open copy, "Task" starts a new task. */
	public static void Skip(Context context, Class<?> cls, String key1, String value1,
			String key2, String value2, String key3, String value3, String key4,
			String value4, String mode) {
		Intent intent = new Intent(context, cls);
		String[] keys = { key1, key2, key3, key4 };
		String[] values = { value1, value2, value3, value4 };
		for (int i = 0; i < keys.length; i++) {
			// Only an exact empty key is skipped; a null key still goes in with its value.
			if (!StringOper.equals(keys[i], "")) {
				intent.putExtra(keys[i], values[i]);
			}
		}
		// Any other mode, empty or null included, adds no flag.
		if (StringOper.equals(mode, "Top")) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else if (StringOper.equals(mode, "Task")) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
