package com.dravezo.funtom;

class DelayedResumeTask implements Runnable {
	final Creature game;
	
	private final int delayMs;
	
	DelayedResumeTask(Creature creature, int ms) {
		game = creature;
		delayMs = ms;
	}
	
	@Override
	public void run() {
		try {
			// An interrupt ends the wait early; unblocking and animB.resume() still run.
			Thread.sleep(delayMs);
		} catch (InterruptedException e) {}
		
		game.setBlocked(false);
		game.animB.resume();
	}

}
