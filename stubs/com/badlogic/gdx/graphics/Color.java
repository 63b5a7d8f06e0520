// Stand-in for libGDX's Color.
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1), BLACK = new Color(0, 0, 0, 1), RED = new Color(1, 0, 0, 1),
		GREEN = new Color(0, 1, 0, 1), BLUE = new Color(0, 0, 1, 1), LIGHT_GRAY = new Color(0.75f, 0.75f, 0.75f, 1),
		GRAY = new Color(0.5f, 0.5f, 0.5f, 1), DARK_GRAY = new Color(0.25f, 0.25f, 0.25f, 1), PINK = new Color(1, 0.68f, 0.68f, 1),
		ORANGE = new Color(1, 0.78f, 0, 1), YELLOW = new Color(1, 1, 0, 1), MAGENTA = new Color(1, 0, 1, 1), CYAN = new Color(0, 1, 1, 1);

	public float r, g, b, a;

	public Color() {}

	/**
	 * The channels are stored as given; libGDX's constructor clamps them to 0..1.
	 */
	public Color(float red, float green, float blue, float alpha) { r = red; g = green; b = blue; a = alpha; }

	/** rgba8888: packs four 0..1 channels into one int, red in the top byte. */
	public static int rgba8888(float red, float green, float blue, float alpha) {
		return (int) (red * 255) << 24 | (int) (green * 255) << 16 | (int) (blue * 255) << 8 | (int) (alpha * 255);
	}

	/** The reverse of rgba8888(float, float, float, float), written into color. */
	public static void rgba8888ToColor(Color color, int v) {
		color.r = (v >>> 24) / 255f;
		color.g = (v >>> 16 & 0xff) / 255f;
		color.b = (v >>> 8 & 0xff) / 255f;
		color.a = (v & 0xff) / 255f;
	}

	@Override public boolean equals(Object o) {
		return o instanceof Color && rgba8888(r, g, b, a) == rgba8888(((Color) o).r, ((Color) o).g, ((Color) o).b, ((Color) o).a);
	}

	@Override public int hashCode() { return rgba8888(r, g, b, a); }
}
