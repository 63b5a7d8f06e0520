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
			// An interrupt only cuts the wait short; both flags are still cleared.
			Thread.sleep(delayMs);
		} catch (InterruptedException e) {};

		if (game.sparkling) {
			game.sparkling = false;
		}
		if (game.yawning) {
			game.yawning = false;
		}
	}

}
