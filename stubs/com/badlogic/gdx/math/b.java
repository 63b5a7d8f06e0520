// Stand-in for libGDX's MathUtils under its obfuscated name.
package com.badlogic.gdx.math;

public class b {
	public static int a(int lo, int hi) { return MathUtils.random(lo, hi); }
	public static float a(float lo, float hi) { return MathUtils.random(lo, hi); }
	public static boolean a() { return MathUtils.R.nextBoolean(); }
	public static float b() { return MathUtils.R.nextFloat(); }
}
