// Stand-in for libGDX's Gdx statics under the obfuscated name (a app, b graphics, c audio, d input, e files, h gl10).
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public class h {
	public static Application a;
	public static Graphics b;
	public static Audio c;
	public static Input d;
	public static Files e;
	public static GL10 h;
}
