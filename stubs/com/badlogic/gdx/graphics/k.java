// Stand-in for libGDX's Pixmap (obfuscated name): real pixels, RGBA8888 bytes, rows from the top.
package com.badlogic.gdx.graphics;

import java.nio.ByteBuffer;

public class k {
	public final int width, height;
	protected final ByteBuffer pixels;

	protected k(int width, int height) {
		this.width = width;
		this.height = height;
		pixels = ByteBuffer.allocate(width * height * 4);
	}

	/** RGBA8888 colour of one pixel, 0 outside. */
	public int getPixel(int x, int y) {
		return x < 0 || y < 0 || x >= width || y >= height ? 0 : pixels.getInt((y * width + x) * 4);
	}

	public void drawPixel(int x, int y, int rgba) {
		if (x >= 0 && y >= 0 && x < width && y < height) pixels.putInt((y * width + x) * 4, rgba);
	}
}
