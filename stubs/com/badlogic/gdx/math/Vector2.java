// Stand-in for libGDX's Vector2 (real name): the same vector as math.g, whose fields d/e it uses.
package com.badlogic.gdx.math;

public class Vector2 extends g {
	public Vector2(float x, float y) { super(x, y); }
}
