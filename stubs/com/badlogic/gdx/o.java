// Stand-in for libGDX's InputProcessor under its obfuscated name.
package com.badlogic.gdx;

public interface o {
	boolean a(int keycode); // keyDown
	boolean b(int keycode); // keyUp
	boolean a(char character); // keyTyped
	boolean a(int x, int y, int pointer, int button); // touchDown
	boolean b(int x, int y, int pointer, int button); // touchUp
	boolean a(int x, int y, int pointer); // touchDragged
}
