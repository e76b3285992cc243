package android.Wei;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The phone's network. */
public class NetworkOper {

	/** Where there is no network, asks the user to turn it on. */
	@SuppressWarnings("deprecation")
	public static void GuideTheUser(Context context, int duration, int xOffset, int yOffset) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active; that case and a network not yet
		// connected both show the message.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			MessageOper.LocatableMessage(context, "\n\n网络未连接，请打开网络！\n\n", xOffset,
					yOffset, duration);
		}
	}
}
