// Stand-in for libGDX's Matrix4 (column-major 4x4).
package com.badlogic.gdx.math;

public class Matrix4 {
	public final float[] val = new float[16];

	public Matrix4() { idt(); }

	public Matrix4 idt() {
		java.util.Arrays.fill(val, 0);
		val[0] = val[5] = val[10] = val[15] = 1;
		return this;
	}

	public Matrix4 setToOrtho2D(float x, float y, float w, float h) { // near 0, far 1
		idt();
		val[0] = 2 / w; val[5] = 2 / h; val[10] = -2;
		val[12] = -(2 * x + w) / w; val[13] = -(2 * y + h) / h; val[14] = -1;
		return this;
	}

	public Matrix4 translate(float x, float y, float z) {
		return mul(new float[] {1,0,0,0, 0,1,0,0, 0,0,1,0, x,y,z,1});
	}

	/**
	 * Scales all of the first three columns; libGDX's scl(float) multiplies only the three
	 * diagonal entries, so the two differ once the matrix is rotated.
	 */
	public Matrix4 scl(float s) {
		return mul(new float[] {s,0,0,0, 0,s,0,0, 0,0,s,0, 0,0,0,1});
	}

	public Matrix4 rotate(float ax, float ay, float az, float deg) { // rotate about an axis
		float n = (float) Math.sqrt(ax * ax + ay * ay + az * az);
		if (n == 0) return this;
		ax /= n; ay /= n; az /= n;
		float r = (float) Math.toRadians(deg), c = (float) Math.cos(r), s = (float) Math.sin(r), t = 1 - c;
		return mul(new float[] {
			t*ax*ax + c, t*ax*ay + s*az, t*ax*az - s*ay, 0,
			t*ax*ay - s*az, t*ay*ay + c, t*ay*az + s*ax, 0,
			t*ax*az + s*ay, t*ay*az - s*ax, t*az*az + c, 0,
			0, 0, 0, 1});
	}

	private Matrix4 mul(float[] m) { // this = this * m
		float[] r = new float[16];
		for (int c = 0; c < 4; c++)
			for (int i = 0; i < 4; i++)
				for (int k = 0; k < 4; k++)
					r[c * 4 + i] += val[k * 4 + i] * m[c * 4 + k];
		System.arraycopy(r, 0, val, 0, 16);
		return this;
	}
}
