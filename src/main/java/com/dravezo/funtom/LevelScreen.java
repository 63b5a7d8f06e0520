/*
 * An abstract Screen whose frame is split into update and then draw, with pause and resume left
 * empty; subclasses also report which screen comes next.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Screen;

// Base of the room and mini-game screens: render(float) runs update, then draw.
public abstract class LevelScreen implements Screen {
	public abstract void update(float delta);
	public abstract void draw(float delta);
	// MainGame.render switches when positive: 1 room, 2 to 4 the mini-games.
	public abstract int getNextScreen();
	public void render(float delta) {
		update(delta);
		draw(delta);
	}
	public void pause() {
	}
	public void resume() {
	}
}
