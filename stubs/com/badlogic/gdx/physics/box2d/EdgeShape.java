// Stand-in for libGDX's Box2D EdgeShape over jbox2d's.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class EdgeShape extends Shape {
	public EdgeShape() { super(new org.jbox2d.collision.shapes.EdgeShape()); }

	public void set(Vector2 v1, Vector2 v2) { ((org.jbox2d.collision.shapes.EdgeShape) s).set(World.v(v1), World.v(v2)); }
}
