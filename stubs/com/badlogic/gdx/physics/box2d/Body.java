// Stand-in for libGDX's Box2D Body (real name, obfuscated members) over a jbox2d body.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body b;
	private Object u;

	Body(org.jbox2d.dynamics.Body b) { this.b = b; }

	public Vector2 a() { Vec2 p = b.getPosition(); return new Vector2(p.x, p.y); } // fresh each call
	public float b() { return b.getAngle(); }
	public Vector2 c() { Vec2 p = b.getLinearVelocity(); return new Vector2(p.x, p.y); }
	public Object d() { return u; }
	public void a(Object userData) { u = userData; }

	public Fixture a(g def) {
		org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
		d.shape = def.a.s;
		d.friction = def.b;
		d.restitution = def.c;
		d.density = def.d;
		return new Fixture(this, b.createFixture(d)); // jbox2d copies the shape
	}

	public Fixture a(Shape shape, float density) { return new Fixture(this, b.createFixture(shape.s, density)); }

	public void a(float vx, float vy) { b.setLinearVelocity(new Vec2(vx, vy)); }
	public void a(float x, float y, float angle) { b.setTransform(new Vec2(x, y), angle); }
	public void a(float fx, float fy, boolean wake) { b.applyForceToCenter(new Vec2(fx, fy)); } // wakes it
	public void a(boolean active) { b.setActive(active); }
	public void a(float omega) { b.setAngularVelocity(omega); }
	public void b(boolean fixedRotation) { b.setFixedRotation(fixedRotation); }
	public void b(float gravityScale) { b.setGravityScale(gravityScale); }
}
