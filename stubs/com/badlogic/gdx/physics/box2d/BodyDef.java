// Stand-in for libGDX's Box2D BodyDef.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
	/**
	 * Lacks libGDX's KinematicBody.
	 */
	public enum BodyType { StaticBody, DynamicBody }

	public BodyType type = BodyType.StaticBody;
	public Vector2 position = new Vector2(0, 0);
	public float angle;
}
