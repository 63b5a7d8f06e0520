// Stand-in for libGDX's Box2D BodyDef (real name, obfuscated fields: a = type, b_3 = position, c = angle).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
	public enum BodyType { StaticBody, DynamicBody }

	public BodyType a = BodyType.StaticBody;
	public Vector2 b_3 = new Vector2(0, 0);
	public float c;
}
