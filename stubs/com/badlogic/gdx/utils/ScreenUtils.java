// Stand-in for libGDX's ScreenUtils: no GL frame buffer, so the screen reads as opaque black.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ScreenUtils {
	public static byte[] getFrameBufferPixels(boolean flipY) { // RGBA8888, screen-sized
		byte[] pixels = new byte[Gdx.graphics.getWidth() * Gdx.graphics.getHeight() * 4];
		for (int i = 3; i < pixels.length; i += 4) pixels[i] = (byte) 255;
		return pixels;
	}

	public static TextureRegion getFrameBufferTexture() {
		int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		return new TextureRegion(new Texture(new Pixmap(w, h, Pixmap.Format.RGBA8888), Pixmap.Format.RGBA8888, false), w, h);
	}
}
