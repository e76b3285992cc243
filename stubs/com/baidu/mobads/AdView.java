// Stand-in for the third-party ad SDK's banner view, which is not rebuilt here: an empty view
// that takes its place in the layout's adView container and shows no ad.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdViewListener listener;

	public AdView(Context context, String placeId) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}
}
