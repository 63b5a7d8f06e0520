// Stand-in for the old ads SDK's banner AdView (com.google.ads.g): a plain View; loading reports a received ad,
// a click opens the ad: it reports present screen, then leave application.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class g extends View implements a_2 {
	private b listener;

	public g(Activity activity, f size, String adUnitId) {
		super(activity);
		setOnClickListener(v -> {
			if (listener != null) {
				listener.b(this);
				listener.d(this);
			}
		});
	}

	public void setAdListener(b l) {
		listener = l;
	}

	public void a(c request) {
		if (listener != null)
			listener.a(this);
	}

	public void a() {
		listener = null;
	}
}
