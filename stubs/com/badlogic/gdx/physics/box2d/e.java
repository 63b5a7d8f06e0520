// Stand-in for libGDX's Box2D ContactListener under its obfuscated name.
package com.badlogic.gdx.physics.box2d;

public interface e {
	void a(Contact contact); // beginContact
	void b(Contact contact); // endContact
	void a(Contact contact, h oldManifold); // preSolve
	void a(Contact contact, d impulse); // postSolve
}
