// Stand-in for the old ads SDK's banner AdView: a plain View; loading reports a received ad,
// a click opens the ad: it reports present screen, then leave application.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setOnClickListener(v -> {
			if (listener != null) {
				listener.onPresentScreen(this);
				listener.onLeaveApplication(this);
			}
		});
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onReceiveAd(this);
	}

	public void destroy() {
		listener = null;
	}
}
