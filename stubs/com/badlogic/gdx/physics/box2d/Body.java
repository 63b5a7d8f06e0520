// Stand-in for libGDX's Box2D Body over a jbox2d body.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body b;
	private Object u;

	Body(org.jbox2d.dynamics.Body b) { this.b = b; }

	/**
	 * libGDX returns one reused Vector2 per body from getPosition and getLinearVelocity, but here
	 * each call builds a new one, so nothing is shared.
	 */
	public Vector2 getPosition() { Vec2 p = b.getPosition(); return new Vector2(p.x, p.y); } // fresh each call
	public float getAngle() { return b.getAngle(); }
	public Vector2 getLinearVelocity() { Vec2 p = b.getLinearVelocity(); return new Vector2(p.x, p.y); }
	public Object getUserData() { return u; }
	public void setUserData(Object userData) { u = userData; }

	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
		d.shape = def.shape.s;
		d.friction = def.friction;
		d.restitution = def.restitution;
		d.density = def.density;
		return new Fixture(this, b.createFixture(d)); // jbox2d copies the shape
	}

	public Fixture createFixture(Shape shape, float density) { return new Fixture(this, b.createFixture(shape.s, density)); }

	public void setLinearVelocity(float vx, float vy) { b.setLinearVelocity(new Vec2(vx, vy)); }
	public void setTransform(float x, float y, float angle) { b.setTransform(new Vec2(x, y), angle); }
	public void applyForceToCenter(float fx, float fy, boolean wake) { b.applyForceToCenter(new Vec2(fx, fy)); } // wakes it
	public void setActive(boolean active) { b.setActive(active); }
	public void setAngularVelocity(float omega) { b.setAngularVelocity(omega); }
	public void setFixedRotation(boolean fixedRotation) { b.setFixedRotation(fixedRotation); }
	public void setGravityScale(float gravityScale) { b.setGravityScale(gravityScale); }
}
