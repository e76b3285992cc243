package android.Wei;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Messages to the user. */
public class MessageOper {

	/** A toast at that offset from the centre; duration is Toast.LENGTH_SHORT or LENGTH_LONG. */
	public static void LocatableMessage(Context context, String text, int xOffset, int yOffset,
			int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		// The offsets move the toast away from the screen's centre, in pixels.
		toast.setGravity(Gravity.CENTER, xOffset, yOffset);
		toast.show();
	}

	/**
	 * Text of the start-up toast, padded with blank lines above and below.
	 */
	public static String WelcomeSpeech() {
		return "\n\n欢迎使用！\n\n";
	}
}
