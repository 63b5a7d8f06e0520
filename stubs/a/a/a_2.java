// Stand-in for the tween engine's BaseTween (a.a.a_2): base of i/d, passes itself to a.a.m callbacks.
package a.a;

import aurelienribon.tweenengine.TweenCallback;

public abstract class a_2 {
	// Times go to the engine on a 1/1024 s grid, so its float sums are exact (off-grid ones can end a
	// delayed tween backwards, without COMPLETE).
	static float q(float s) {
		return Math.round(s * 1024f) / 1024f;
	}

	TweenCallback cb(final m c) {
		return (type, src) -> c.a(type, this);
	}
}
