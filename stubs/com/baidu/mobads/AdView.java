// Stand-in for the third-party ad SDK's banner view, which is not rebuilt here: an empty view
// that takes its place in the layout's adView container, shows no ad and calls no listener.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, String placeId) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
	}

	public void destroy() {
	}
}
