/*
 * Polls every half second until GameScreen3.started is set or the screen unpauses, then starts
 * ticking if the screen is still paused.
 */
package com.dravezo.funtom;

class WaitAndRunTask implements Runnable {
	final WobbleTween wobble;

	WaitAndRunTask(WobbleTween w) {
		wobble = w;
	}
	
	@Override
	public void run() {
		while (!GameScreen3.started && wobble.screen.paused) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {};
		}
		
		if (wobble.screen.paused) {
			wobble.screen.startTicking();
		}
	}
	
	
}
