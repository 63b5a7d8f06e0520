// Stand-in for libGDX's BitmapFont (obfuscated name).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class a_2 extends BitmapFont {
	public a_2(FileHandle fontFile, FileHandle imageFile, boolean flip) { super(fontFile, imageFile, flip); }
}
