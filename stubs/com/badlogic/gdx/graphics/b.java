// Stand-in for libGDX's Color (obfuscated name): p,q,r,s = red, green, blue, alpha.
package com.badlogic.gdx.graphics;

public class b {
	public static final b b = new b(1, 1, 1, 1), c = new b(0, 0, 0, 1), d = new b(1, 0, 0, 1),
		e = new b(0, 1, 0, 1), f = new b(0, 0, 1, 1), g = new b(0.75f, 0.75f, 0.75f, 1),
		h = new b(0.5f, 0.5f, 0.5f, 1), i = new b(0.25f, 0.25f, 0.25f, 1), j = new b(1, 0.68f, 0.68f, 1),
		k = new b(1, 0.78f, 0, 1), l = new b(1, 1, 0, 1), m = new b(1, 0, 1, 1), n = new b(0, 1, 1, 1);

	public float p, q, r, s;

	public b() {}

	public b(float red, float green, float blue, float alpha) { p = red; q = green; r = blue; s = alpha; }

	/** rgba8888: packs four 0..1 channels into one int, red in the top byte. */
	public static int b(float red, float green, float blue, float alpha) {
		return (int) (red * 255) << 24 | (int) (green * 255) << 16 | (int) (blue * 255) << 8 | (int) (alpha * 255);
	}

	/** The reverse of b(float, float, float, float), written into color. */
	public static void a(b color, int v) {
		color.p = (v >>> 24) / 255f;
		color.q = (v >>> 16 & 0xff) / 255f;
		color.r = (v >>> 8 & 0xff) / 255f;
		color.s = (v & 0xff) / 255f;
	}

	@Override public boolean equals(Object o) {
		return o instanceof b && b(p, q, r, s) == b(((b) o).p, ((b) o).q, ((b) o).r, ((b) o).s);
	}

	@Override public int hashCode() { return b(p, q, r, s); }
}
