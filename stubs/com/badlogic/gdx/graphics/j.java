// Stand-in for libGDX's OrthographicCamera (obfuscated name).
package com.badlogic.gdx.graphics;

public class j extends OrthographicCamera {
	public j(float viewportWidth, float viewportHeight) { super(viewportWidth, viewportHeight); }

	public void a(float x, float y, float z) {} // lookAt: the view stays 2D

	public void a(c gl) {} // apply: no GL
}
