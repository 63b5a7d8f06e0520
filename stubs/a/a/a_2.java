// Stand-in for the tween engine's BaseTween (a.a.a_2): base of i/d, passes itself to a.a.m callbacks.
package a.a;

import aurelienribon.tweenengine.TweenCallback;

public abstract class a_2 {
	TweenCallback cb(final m c) {
		return (type, src) -> c.a(type, this);
	}
}
