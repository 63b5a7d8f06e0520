// Stand-in for libGDX's Box2D PolygonShape over jbox2d's.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
	private final org.jbox2d.collision.shapes.PolygonShape p = (org.jbox2d.collision.shapes.PolygonShape) s;

	public PolygonShape() { super(new org.jbox2d.collision.shapes.PolygonShape()); }

	public void setAsBox(float hx, float hy) { p.setAsBox(hx, hy); }
	public void setAsBox(float hx, float hy, Vector2 center, float angle) { p.setAsBox(hx, hy, World.v(center), angle); }

	public void set(Vector2[] vertices) {
		Vec2[] v = new Vec2[vertices.length];
		for (int i = 0; i < v.length; i++) v[i] = World.v(vertices[i]);
		p.set(v, v.length);
	}
}
