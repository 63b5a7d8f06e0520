// Stand-in for libGDX's ApplicationListener.
package com.badlogic.gdx;

/**
 * Lacks resize and dispose, which libGDX's ApplicationListener also declares.
 */
public interface ApplicationListener {
	void create();
	void render();
	void pause();
	void resume();
}
