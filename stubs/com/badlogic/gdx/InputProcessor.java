// Stand-in for libGDX's InputProcessor.
package com.badlogic.gdx;

/**
 * Lacks libGDX's mouseMoved and scrolled.
 */
public interface InputProcessor {
	boolean keyDown(int keycode);
	boolean keyUp(int keycode);
	boolean keyTyped(char character);
	boolean touchDown(int x, int y, int pointer, int button);
	boolean touchUp(int x, int y, int pointer, int button);
	boolean touchDragged(int x, int y, int pointer);
}
