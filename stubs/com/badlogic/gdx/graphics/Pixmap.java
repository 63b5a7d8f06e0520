// Stand-in for libGDX's Pixmap (real name, obfuscated members); pixels are kept as RGBA8888 whatever the format.
package com.badlogic.gdx.graphics;

import java.nio.ByteBuffer;

public class Pixmap extends k {
	public enum Format { RGBA4444, RGB565, RGBA8888 }

	public Pixmap(int width, int height, Format format) { super(width, height); }

	public ByteBuffer h() { // getPixels: writes through it reach the pixels
		pixels.position(0);
		return pixels;
	}

	public void a(Pixmap src, int x, int y) { a(src, x, y, 0, 0, src.width, src.height); }

	/** drawPixmap: copies src's rectangle (srcX, srcY, w, h) to (x, y), clipped to both pixmaps. */
	public void a(Pixmap src, int x, int y, int srcX, int srcY, int w, int h) {
		for (int j = 0; j < h; j++)
			for (int i = 0; i < w; i++)
				if (srcX + i >= 0 && srcY + j >= 0 && srcX + i < src.width && srcY + j < src.height)
					drawPixel(x + i, y + j, src.getPixel(srcX + i, srcY + j));
	}

	public void d() {} // dispose
}
