// Stand-in for libGDX's TextureRegion: a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	protected final Texture texture;
	public int regionX, regionY, regionWidth, regionHeight;

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		set(x, y, width, height);
	}

	void set(int x, int y, int width, int height) { regionX = x; regionY = y; regionWidth = width; regionHeight = height; }

	public TextureRegion(Texture texture, int width, int height) { this(texture, 0, 0, width, height); }

	public Texture getTexture() { return texture; }
}
