// Stand-in for the tween engine's Timeline (a.a.d), handing on to aurelienribon's Timeline.
package a.a;

import aurelienribon.tweenengine.Timeline;

public class d extends a_2 {
	final Timeline s;

	d(Timeline s) { this.s = s; }

	public static d o() { synchronized (a_2.class) { return new d(Timeline.createSequence()); } }

	public d a(i tween) { s.push(tween.w); return this; }
	public d d(float pause) { s.pushPause(q(pause)); return this; }
	public d a(float delay) { s.delay(q(delay)); return this; }
	public d a(m c) { s.setCallback(cb(c)); return this; }
	public d a(o manager) { s.start(manager); return this; }
	public float f() { return s.getFullDuration(); }
}
