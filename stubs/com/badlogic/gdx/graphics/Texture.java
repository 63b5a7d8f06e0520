// Stand-in for libGDX's Texture (real name, obfuscated members): keeps no GL texture.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture {
	public enum TextureFilter { Nearest }
	public enum TextureWrap { ClampToEdge, Repeat }

	public Texture(FileHandle file) {}

	public Texture(FileHandle file, Pixmap.Format format, boolean useMipMaps) { this(file); }

	public Texture(FileHandle file, m format, boolean useMipMaps) { this(file); }

	public Texture(Pixmap pixmap, Pixmap.Format format, boolean useMipMaps) {}

	public void a(TextureFilter min, TextureFilter mag) {}
	public void a(s min, s mag) {}
	public void setFilter(TextureFilter min, TextureFilter mag) {}
	public void a(TextureWrap u, TextureWrap v) {}
	public void a(t u, t v) {}
	public void setWrap(TextureWrap u, TextureWrap v) {}

	public void a() {} // bind
	public void d() {} // dispose
}
