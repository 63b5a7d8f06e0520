/*
 * Plays a sound, marks the pet busy, waits 5 s, plays another sound, waits 2 s, then clears
 * retreat.
 */
package com.dravezo.funtom;

class DelayedTask implements Runnable {

	final GameScreen3 game;

	DelayedTask(GameScreen3 game) {
		this.game=game;
	}
	
	@Override
	public void run() {
		if(game.soundOn) game.fartSound.play();
		game.pet.busyFor(5000);
		// Sleeps block this thread; an interrupt only cuts a wait short.
		try {
			Thread.sleep(5*1000);
		} catch (InterruptedException e) {}
		if(game.soundOn) game.fallSound.play();
		try {
			Thread.sleep(2*1000);
		} catch (InterruptedException e) {}
		game.pet.setRetreat(false);
		if(game.soundOn) game.toiletSound.play();
	}
	
}
