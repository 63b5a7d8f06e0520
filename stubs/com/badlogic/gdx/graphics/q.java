// Stand-in for libGDX's Texture (obfuscated name).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class q extends Texture {
	public q(FileHandle file, m format, boolean useMipMaps) { super(file); }
}
