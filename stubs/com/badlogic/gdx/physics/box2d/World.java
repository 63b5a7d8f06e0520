// Stand-in for libGDX's Box2D World: hands the simulation on to jbox2d.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

public class World {
	final org.jbox2d.dynamics.World w;

	public World(com.badlogic.gdx.math.Vector2 gravity, boolean doSleep) {
		w = new org.jbox2d.dynamics.World(v(gravity));
		w.setAllowSleep(doSleep);
	}

	static Vec2 v(com.badlogic.gdx.math.Vector2 p) { return new Vec2(p.x, p.y); }

	/**
	 * libGDX's World passes preSolve and postSolve on; here the listener's two methods are never
	 * called.
	 */
	public void setContactListener(final ContactListener l) { // pre/post solve are not handed on
		w.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact c) { l.beginContact(new Contact(c)); }
			public void endContact(org.jbox2d.dynamics.contacts.Contact c) { l.endContact(new Contact(c)); }
			public void preSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.collision.Manifold m) {}
			public void postSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.callbacks.ContactImpulse i) {}
		});
	}

	public Body createBody(BodyDef def) { return body(def.type == BodyDef.BodyType.StaticBody, def.position, def.angle); }

	private Body body(boolean isStatic, com.badlogic.gdx.math.Vector2 pos, float angle) {
		org.jbox2d.dynamics.BodyDef d = new org.jbox2d.dynamics.BodyDef();
		d.type = isStatic ? BodyType.STATIC : BodyType.DYNAMIC;
		d.position.set(pos.x, pos.y);
		d.angle = angle;
		return new Body(w.createBody(d));
	}

	public void destroyBody(Body body) { w.destroyBody(body.b); }

	public void step(float dt, int velocityIterations, int positionIterations) { w.step(dt, velocityIterations, positionIterations); }

	public void dispose() { // destroys every body, no callbacks
		w.setContactListener(null);
		for (org.jbox2d.dynamics.Body b = w.getBodyList(); b != null; b = w.getBodyList()) w.destroyBody(b);
	}
}
