// Stand-in for libGDX's Application (Gdx.app).
package com.badlogic.gdx;

public interface Application {
	/**
	 * Only Android exists here; libGDX also lists Desktop, iOS and others.
	 */
	enum ApplicationType { Android }

	ApplicationType getType();
	void exit();
}
