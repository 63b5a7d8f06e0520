// Stand-in for libGDX's Vector2.
package com.badlogic.gdx.math;

public class Vector2 {
	public float x, y;

	public Vector2() {}
	public Vector2(float x, float y) { this.x = x; this.y = y; }
	public Vector2(Vector2 v) { this(v.x, v.y); }

	public Vector2 set(Vector2 v) { return set(v.x, v.y); }
	public Vector2 set(float x, float y) { this.x = x; this.y = y; return this; }
	public Vector2 mul(float s) { x *= s; y *= s; return this; }
	public Vector2 add(Vector2 v) { x += v.x; y += v.y; return this; }
	public Vector2 sub(float x, float y) { this.x -= x; this.y -= y; return this; }
	public Vector2 limit(float l) { // to |l| (a negative l also flips it)
		float n = x * x + y * y;
		return n > l * l ? mul(l / (float) Math.sqrt(n)) : this;
	}
	public Vector2 cpy() { return new Vector2(this); }
}
