// Stand-in for libGDX's MathUtils (random numbers, next power of two).
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
	static final Random R = new Random();

	public static int random(int lo, int hi) { return lo + R.nextInt(hi - lo + 1); }
	public static float random(float lo, float hi) { return lo + R.nextFloat() * (hi - lo); }
	public static boolean randomBoolean() { return R.nextBoolean(); }
	public static float random() { return R.nextFloat(); }
	public static int nextPowerOfTwo(int v) {
		return v <= 1 ? 1 : Integer.highestOneBit(v - 1) << 1;
	}
}
