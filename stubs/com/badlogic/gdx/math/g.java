// Stand-in for libGDX's Vector2 under its obfuscated name (d = x, e = y); Vector2 extends it.
package com.badlogic.gdx.math;

public class g {
	public float d, e;

	public g() {}
	public g(float x, float y) { d = x; e = y; }
	public g(g v) { this(v.d, v.e); }

	public g a(g v) { return a(v.d, v.e); } // set
	public g a(float x, float y) { d = x; e = y; return this; }
	public g a(float s) { d *= s; e *= s; return this; } // scale
	public g b(g v) { d += v.d; e += v.e; return this; } // add
	public g b(float x, float y) { d -= x; e -= y; return this; } // sub
	public g b(float l) { // limit to |l| (a negative l also flips it)
		float n = d * d + e * e;
		return n > l * l ? a(l / (float) Math.sqrt(n)) : this;
	}
	public g set(g v) { return a(v); }
	public g cpy() { return new g(this); }
}
