// Stand-in for libGDX's PixmapIO: writePNG(file, pixmap) writes a PNG.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

public class PixmapIO {
	public static void writePNG(FileHandle file, Pixmap pixmap) {
		BufferedImage image = new BufferedImage(pixmap.width, pixmap.height, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < pixmap.height; y++)
			for (int x = 0; x < pixmap.width; x++) {
				int c = pixmap.getPixel(x, y);
				image.setRGB(x, y, c << 24 | c >>> 8);
			}
		try (OutputStream out = file.write(false)) {
			javax.imageio.ImageIO.write(image, "png", out);
		} catch (IOException e) {
			// A plain RuntimeException is thrown here, where libGDX throws its
			// GdxRuntimeException.
			throw new RuntimeException("Error writing PNG: " + file.path(), e);
		}
	}
}
