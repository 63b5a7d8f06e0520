// Stand-in for libGDX's Texture (real name, obfuscated members): reads the image's size, keeps no GL texture.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class Texture {
	public enum TextureFilter { Nearest }
	public enum TextureWrap { ClampToEdge, Repeat }

	private final int width, height;

	public Texture(FileHandle file) {
		try (InputStream in = file.read(); ImageInputStream img = ImageIO.createImageInputStream(in)) {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(img);
			if (!readers.hasNext()) throw new IOException("not an image");
			ImageReader reader = readers.next();
			reader.setInput(img);
			width = reader.getWidth(0);
			height = reader.getHeight(0);
			reader.dispose();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load file: " + file.path(), e);
		}
	}

	public Texture(FileHandle file, Pixmap.Format format, boolean useMipMaps) { this(file); }

	public Texture(FileHandle file, m format, boolean useMipMaps) { this(file); }

	public Texture(Pixmap pixmap, Pixmap.Format format, boolean useMipMaps) {
		width = pixmap.width;
		height = pixmap.height;
	}

	public int getWidth() { return width; }
	public int getHeight() { return height; }

	public void a(TextureFilter min, TextureFilter mag) {}
	public void a(s min, s mag) {}
	public void setFilter(TextureFilter min, TextureFilter mag) {}
	public void a(TextureWrap u, TextureWrap v) {}
	public void a(t u, t v) {}
	public void setWrap(TextureWrap u, TextureWrap v) {}

	public void a() {} // bind
	public void d() {} // dispose
}
