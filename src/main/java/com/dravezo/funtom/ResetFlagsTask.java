/*
 * Sleeps delayMs, then clears cheering and tired, which makes the sparkle and pop callbacks return
 * early at their next check.
 */
package com.dravezo.funtom;

class ResetFlagsTask implements Runnable {
	final Creature game;
	
	private final int delayMs;
	
	ResetFlagsTask(Creature creature, int ms) {
		game = creature;
		delayMs = ms;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(delayMs);
		} catch (InterruptedException e) {};

		if (game.cheering) {
			game.cheering = false;
		}
		if (game.tired) {
			game.tired = false;
		}
	}

}
