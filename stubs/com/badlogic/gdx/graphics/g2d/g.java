// Stand-in for libGDX's NinePatch (obfuscated name).
package com.badlogic.gdx.graphics.g2d;

public class g extends NinePatch {
	public g(TextureRegion region, int left, int right, int top, int bottom) { super(region, left, right, top, bottom); }
}
