/*
 * Sleeps delayMs, then unblocks the creature and resumes animB; an interrupt only shortens the
 * wait.
 */
package com.dravezo.funtom;

class DelayedRestartTask implements Runnable {
	final Creature game;
	
	private final int delayMs;
	
	DelayedRestartTask(Creature creature, int ms) {
		game = creature;
		delayMs = ms;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(delayMs);
		} catch (InterruptedException e) {};
		
		game.setBlocked(false);
		game.animB.resume();
	}

}
