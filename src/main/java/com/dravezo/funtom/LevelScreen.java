package com.dravezo.funtom;

// Base of the room and mini-game screens: render a(float) runs update, then draw.
public abstract class LevelScreen implements com.badlogic.gdx.Screen {
	public abstract void update(float delta);
	public abstract void draw(float delta);
	// MainGame.b switches when positive: 1 room, 2 to 4 the mini-games.
	public abstract int getNextScreen();
	public void a(float delta) {
		update(delta);
		draw(delta);
	}
	public void c() {
	}
	public void d() {
	}
}
