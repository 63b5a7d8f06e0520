// Stand-in for libGDX's OrthographicCamera (real name, obfuscated members): a = position, f = combined, i = far.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;

public class OrthographicCamera {
	/** Stand-in for libGDX's Vector3 (the code never names it): only set is used. */
	public static class Vector3 {
		public float x, y, z;

		public Vector3 a(float x, float y, float z) { this.x = x; this.y = y; this.z = z; return this; }
	}

	public final Vector3 a = new Vector3();
	public final Matrix4 f = new Matrix4();
	public float i = 100;
	private final float viewportWidth, viewportHeight;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	public void b() { // update: a 2D view centred on the position
		f.a(a.x - viewportWidth / 2, a.y - viewportHeight / 2, viewportWidth, viewportHeight);
	}
}
