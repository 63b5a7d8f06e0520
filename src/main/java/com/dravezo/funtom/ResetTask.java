/*
 * Reloads the game's assets and then calls its bindSounds, in that order.
 */
package com.dravezo.funtom;

class ResetTask implements Runnable {

	final GameScreen3 game;

	ResetTask(GameScreen3 game) {
		this.game = game;
	}
	
	@Override
	public void run() {
		game.assets.reload();
		game.bindSounds();
		
	}

}
