// Stand-in for the tween engine's TweenManager (a.a.o), over aurelienribon's TweenManager.
package a.a;

import aurelienribon.tweenengine.TweenManager;

public class o extends TweenManager {
	private float rest;

	@Override
	public void update(float delta) {
		rest += delta;
		float s = a_2.q(rest);
		rest -= s;
		super.update(s);
	}

	public void a(float delta) { update(delta); }
	public void a() { killAll(); }
	public void b() { pause(); }
	public void c() { resume(); }
	public void a(Object target, int type) { killTarget(target, type); }
}
