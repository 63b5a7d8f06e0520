// Stand-in for libGDX's Box2D ContactListener (real name, obfuscated members); World takes it as an e.
package com.badlogic.gdx.physics.box2d;

public interface ContactListener extends e {
	void a(Contact contact, Manifold oldManifold);
	void a(Contact contact, ContactImpulse impulse);
	default void a(Contact contact, h oldManifold) {}
	default void a(Contact contact, d impulse) {}
}
