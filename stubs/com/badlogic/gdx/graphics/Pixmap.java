// Stand-in for libGDX's Pixmap: real pixels, RGBA8888 bytes whatever the format, rows from the top.
package com.badlogic.gdx.graphics;

import java.nio.ByteBuffer;

public class Pixmap {
	public enum Format { RGBA4444, RGB565, RGBA8888 }

	public final int width, height;
	protected final ByteBuffer pixels;

	public Pixmap(int width, int height, Format format) {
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

	public ByteBuffer getPixels() { // writes through it reach the pixels
		pixels.position(0);
		return pixels;
	}

	public void drawPixmap(Pixmap src, int x, int y) { drawPixmap(src, x, y, 0, 0, src.width, src.height); }

	/** Copies src's rectangle (srcX, srcY, w, h) to (x, y), clipped to both pixmaps. */
	public void drawPixmap(Pixmap src, int x, int y, int srcX, int srcY, int w, int h) {
		// Pixels are copied as they are, alpha included, with no blending, while libGDX's default
		// SourceOver blending mixes them into the pixels already there.
		for (int j = 0; j < h; j++)
			for (int i = 0; i < w; i++)
				if (srcX + i >= 0 && srcY + j >= 0 && srcX + i < src.width && srcY + j < src.height)
					drawPixel(x + i, y + j, src.getPixel(srcX + i, srcY + j));
	}

	public void dispose() {}
}
