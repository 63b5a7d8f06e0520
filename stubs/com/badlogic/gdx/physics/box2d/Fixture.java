// Stand-in for libGDX's Box2D Fixture over a jbox2d fixture.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final Body body;
	private final org.jbox2d.dynamics.Fixture f;
	private Object u;

	Fixture(Body body, org.jbox2d.dynamics.Fixture f) { this.body = body; this.f = f; f.setUserData(this); }

	public void setUserData(Object userData) { u = userData; }
	public void setSensor(boolean sensor) { f.setSensor(sensor); }
	public Body getBody() { return body; }
	public Object getUserData() { return u; }
}
