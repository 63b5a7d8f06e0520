// Stand-in for libGDX's InputProcessor (real name): the obfuscated one with keyTyped/touchDragged under real names.
package com.badlogic.gdx;

public interface InputProcessor extends o {
	boolean keyTyped(char character);
	boolean touchDragged(int x, int y, int pointer);

	default boolean a(char character) { return keyTyped(character); }
	default boolean a(int x, int y, int pointer) { return touchDragged(x, y, pointer); }
}
