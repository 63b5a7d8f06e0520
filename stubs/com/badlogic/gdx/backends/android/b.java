// Stand-in for libGDX's AndroidApplicationConfiguration under its obfuscated name (a useGL20, i accelerometer, j compass, l wakelock).
package com.badlogic.gdx.backends.android;

public class b {
	public boolean a, i = true, j, l;
}
