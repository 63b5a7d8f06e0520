// Stand-in for libGDX's Screen.
package com.badlogic.gdx;

/**
 * Lacks libGDX's resize and hide.
 */
public interface Screen {
	void render(float delta);
	void show();
	void pause();
	void resume();
	void dispose();
}
