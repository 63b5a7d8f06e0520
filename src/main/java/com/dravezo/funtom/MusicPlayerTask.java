package com.dravezo.funtom;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;

class MusicPlayerTask implements Runnable {
	final GameScreen3 game;
	
	MusicPlayerTask(GameScreen3 game) {
		this.game = game;
	}

	@Override
	public void run() {
		// Needs at least one whistle, since an empty list makes the random upper bound -1.
		game.whistle = (Music) game.whistles.get(MathUtils.random(0, game.whistles.size()-1));
		game.whistle.play();
		game.pet.setWhistling(true);
		// Polls every half second until isPlaying() is false or whistle is cleared. An interrupt ends only
		// the wait, not the loop.
		while(game.whistle!=null && game.whistle.isPlaying()) {
			if(!game.pet.special) game.whistle.pause();
			else {
				try { //wait for the whistle to end
					Thread.sleep(500); //evalua cada medio segundo
				} catch (InterruptedException e) {
					game.pet.setWhistling(false);
				}
			}
		}
		game.pet.setWhistling(false);
	}
}
