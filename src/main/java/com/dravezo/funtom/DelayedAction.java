/*
 * Runnable that sleeps on its own thread for the given milliseconds and then sets the world's
 * player back to idle; an interrupt only cuts the wait short.
 */
package com.dravezo.funtom;

class DelayedAction implements Runnable {

	final GameWorld model;

	private final int delayMillis;

	DelayedAction(GameWorld m, int millis) {
		model = m;
		delayMillis = millis;
	}//constructor

	// espera el tiempo indicado y luego regresa el personaje a reposo
	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
			// Ignore.
		}

		model.player.playIdle();
	}//run

}//end DelayedAction
