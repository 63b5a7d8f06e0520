// Stand-in for the tween engine's Tween (a.a.i), handing on to aurelienribon's Tween.
package a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;

public class i extends a_2 {
	Tween w;

	i(Tween w) { this.w = w; }

	public static i a(Object target, int type, float duration) { synchronized (a_2.class) { return new i(Tween.to(target, type, q(duration))); } } // pools shared with the game's threads

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void a(Class c, final l acc) {
		Tween.registerAccessor(c, new TweenAccessor<Object>() {
			public int getValues(Object o, int type, float[] v) { return acc.a(o, type, v); }
			public void setValues(Object o, int type, float[] v) { acc.b(o, type, v); }
		});
	}

	public static i b(m c) {
		i r = new i(null);
		synchronized (a_2.class) { r.w = Tween.call(r.cb(c)); }
		return r;
	}

	public i d(float v) { w.target(v); return this; }
	public i a(float v1, float v2) { w.target(v1, v2); return this; }
	public i a(float v1, float v2, float v3) { w.target(v1, v2, v3); return this; }
	public i a(float[] v) { w.target(v); return this; }
	public i a(float delay) { w.delay(q(delay)); return this; }
	public i a(int count, float delay) { w.repeatYoyo(count, q(delay)); return this; }
	public i a(m c) { w.setCallback(cb(c)); return this; }
	public i a(o manager) { w.start(manager); return this; }
}
