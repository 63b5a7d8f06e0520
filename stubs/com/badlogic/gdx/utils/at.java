// Stand-in for libGDX's TimeUtils under its obfuscated name.
package com.badlogic.gdx.utils;

public class at {
	public static long b() { return System.currentTimeMillis(); } // millis
}
