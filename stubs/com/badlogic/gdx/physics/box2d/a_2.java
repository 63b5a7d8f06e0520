// Stand-in for libGDX's Box2D BodyDef under its obfuscated name (a = type, b_3 = position).
package com.badlogic.gdx.physics.box2d;

public class a_2 {
	public b a = b.StaticBody;
	public com.badlogic.gdx.math.Vector2 b_3 = new com.badlogic.gdx.math.Vector2();
}
