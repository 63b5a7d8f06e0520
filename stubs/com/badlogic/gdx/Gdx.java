// Stand-in for libGDX's Gdx statics (real and obfuscated field names); com.badlogic.gdx.h holds the same objects.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public class Gdx {
	public static Application app;
	public static Graphics graphics, b;
	public static Audio audio;
	public static Input input;
	public static Files files, e;
	public static GL10 h;
}
