// Stand-in for libGDX's Game: an ApplicationListener that hands on to its current Screen.
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
	private Screen screen;

	public void render() { if (screen != null) screen.render(Gdx.graphics.getDeltaTime()); }
	public void pause() { if (screen != null) screen.pause(); }
	public void resume() { if (screen != null) screen.resume(); }

	public void setScreen(Screen s) {
		// libGDX would call hide() on the old screen here and resize() on the new one.
		screen = s;
		if (s != null) s.show();
	}

	public Screen getScreen() { return screen; }
}
