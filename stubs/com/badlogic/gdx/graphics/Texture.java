// Stand-in for libGDX's Texture: keeps no GL texture.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture {
	public enum TextureFilter { Nearest }
	public enum TextureWrap { ClampToEdge, Repeat }

	/**
	 * The file is never read, whereas libGDX fails on a missing image.
	 */
	public Texture(FileHandle file) {}

	public Texture(FileHandle file, Pixmap.Format format, boolean useMipMaps) { this(file); }

	public Texture(Pixmap pixmap, Pixmap.Format format, boolean useMipMaps) {}

	public void setFilter(TextureFilter min, TextureFilter mag) {}
	public void setWrap(TextureWrap u, TextureWrap v) {}

	public void bind() {}
	public void dispose() {}
}
