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
		synchronized (a_2.class) { super.update(s); } // the game also starts tweens from its own threads
	}

	public void a(float delta) { update(delta); }
	@Override
	public TweenManager add(aurelienribon.tweenengine.BaseTween<?> t) { synchronized (a_2.class) { return super.add(t); } }
	public void a() { synchronized (a_2.class) { killAll(); } }
	public void b() { pause(); }
	public void c() { resume(); }
	public void a(Object target, int type) { killTarget(target, type); }
}
