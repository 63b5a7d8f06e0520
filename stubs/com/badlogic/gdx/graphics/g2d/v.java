// Stand-in for libGDX's TextureAtlas.AtlasRegion (obfuscated name), between aa and AtlasRegion.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class v extends aa {
	public v(Texture texture, int x, int y, int width, int height) { super(texture, x, y, width, height); }
}
