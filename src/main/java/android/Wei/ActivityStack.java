package android.Wei;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens that are open. */
public class ActivityStack {

	private static List<Activity> Activities = new ArrayList<Activity>();

	public static void Add(Activity activity) {
		Activities.add(activity);
	}

	/** Closes that one screen. */
	public static void DelSingle(Activity activity) {
		// Taken out of the list before finish, so the list never holds a closing screen.
		Activities.remove(activity);
		activity.finish();
	}
}
