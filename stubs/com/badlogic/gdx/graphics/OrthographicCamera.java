// Stand-in for libGDX's OrthographicCamera.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
	public final Vector3 position = new Vector3();
	public final Matrix4 combined = new Matrix4();
	public float far = 100;
	private final float viewportWidth, viewportHeight;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	public void update() { // a 2D view centred on the position
		// Zoom, the near and far planes and the direction play no part here, unlike in libGDX's
		// update().
		combined.setToOrtho2D(position.x - viewportWidth / 2, position.y - viewportHeight / 2, viewportWidth, viewportHeight);
	}

	public void lookAt(float x, float y, float z) {} // the view stays 2D

	public void apply(GL10 gl) {} // no GL
}
