// Stand-in for libGDX's Game: an ApplicationListener that hands on to its current Screen.
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
	private Screen screen;

	public void b() { if (screen != null) screen.a(Gdx.graphics.g()); }
	public void c() { if (screen != null) screen.c(); }
	public void d() { if (screen != null) screen.d(); }

	public void setScreen(Screen s) {
		screen = s;
		if (s != null) s.a();
	}

	public Screen f() { return screen; }
}
