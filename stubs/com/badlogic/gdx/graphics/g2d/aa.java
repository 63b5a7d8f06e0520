// Stand-in for libGDX's TextureRegion (obfuscated name), between TextureRegion and v.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class aa extends TextureRegion {
	public aa(Texture texture, int x, int y, int width, int height) { super(texture, x, y, width, height); }
}
