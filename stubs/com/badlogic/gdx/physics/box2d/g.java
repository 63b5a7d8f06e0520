// Stand-in for libGDX's Box2D FixtureDef under its obfuscated name (a shape, b friction, c restitution, d density).
package com.badlogic.gdx.physics.box2d;

public class g {
	public Shape a;
	public float b = 0.2f, c, d;
}
