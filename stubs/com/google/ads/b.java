// Stand-in for the old ads SDK's AdListener (com.google.ads.b).
package com.google.ads;

// In the SDK's source order: onReceiveAd, onFailedToReceiveAd, onPresentScreen, onDismissScreen, onLeaveApplication.
public interface b {
	void a(a_2 ad);

	void a(a_2 ad, d error);

	void b(a_2 ad);

	void c(a_2 ad);

	void d(a_2 ad);
}
