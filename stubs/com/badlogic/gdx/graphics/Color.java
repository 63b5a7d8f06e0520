// Stand-in for libGDX's Color (real name): the obfuscated b with its constants typed Color.
package com.badlogic.gdx.graphics;

public class Color extends b {
	public static final Color b = new Color(1, 1, 1, 1), d = new Color(1, 0, 0, 1), e = new Color(0, 1, 0, 1),
		f = new Color(0, 0, 1, 1), g = new Color(0.75f, 0.75f, 0.75f, 1), h = new Color(0.5f, 0.5f, 0.5f, 1),
		i = new Color(0.25f, 0.25f, 0.25f, 1), j = new Color(1, 0.68f, 0.68f, 1), k = new Color(1, 0.78f, 0, 1),
		l = new Color(1, 1, 0, 1), n = new Color(0, 1, 1, 1);

	public Color(float red, float green, float blue, float alpha) { super(red, green, blue, alpha); }
}
