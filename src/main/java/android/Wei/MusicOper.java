package android.Wei;

import android.content.Context;
import android.media.MediaPlayer;

/** Sounds. */
public class MusicOper {

	/** Plays raw resource rawId (fileName is its name, as gg.wav) once. */
	public static void playMusic2(Context context, String fileName, int rawId) {
		// create returns null where the resource cannot be played, and then nothing sounds.
		MediaPlayer player = MediaPlayer.create(context, rawId);
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// No reference to the player is kept, so it is released here once the sound
					// ends.
					mp.release();
				}
			});
			player.start();
		}
	}
}
