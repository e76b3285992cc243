/*
 * Turns a WebView download into an ACTION_VIEW intent on the download's URL, so another app on the
 * phone handles it; the agent, disposition, type and length are not used.
 */
package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** Hands a web page's download to the phone. */
public class WebViewDownLoadListener implements DownloadListener {

	private Context context;

	public WebViewDownLoadListener(Context context) {
		this.context = context;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The held context may not be an activity, and starting an activity from a non-activity
		// context needs NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
