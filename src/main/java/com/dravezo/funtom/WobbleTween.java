package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;

class WobbleTween implements a.a.m {
	final GameScreen3 screen;
	private int count;
	private int direction;
	private float amplitude;
	
	WobbleTween(GameScreen3 current) {
		screen = current;
		count = 0;
		direction = 1;
		amplitude = 0.5f;
	}
	
	@Override
	public void a(int type, a.a.a_2 source) {
		
		if (GameScreen3.started && screen.paused) {
			
			// Even counts give 1 and odd counts give -1, so the first wobble uses -1; Java's %
			// keeps this alternating past int overflow.
			count++;
			
			// alternate the wobble direction
			if ((count % 2) == 0) {
				direction = 1;
			}
			else {
				direction = -1;
			}
			
			if (screen.overlay != null) {
				a.a.i.a(screen.overlay, 2, amplitude)
				.d((4 * (float)Math.PI / 2) * direction)
				.a(1, 0f)
				.a(screen.actionManager);
				
				a.a.i.a(screen.overlay, 3, amplitude)
				.a(10f*direction, (Gdx.graphics.getWidth() * 0.25f) - (70*direction))
				.a(1, 0f)
				.a(screen.actionManager);
				
				a.a.i.a(screen.overlay, 0, amplitude)
				.a(-20f*direction, 5f)
				.a(1, 0f)
				.a(screen.actionManager);
			}
			
			a.a.i.a(screen.pet, 2, amplitude)
			.d((4 * (float)Math.PI / 2) * direction)
			.a(1, 0f)
			.a(screen.actionManager);
			
			// The pet's target uses factor 0.75 with an overlay and 0.5 without; the overlay's
			// uses 0.25.
			a.a.i.a(screen.pet, 3, amplitude)
			.a(10f*direction, (screen.overlay == null) ? Gdx.graphics.getWidth() * 0.5f - (70*direction) :
				Gdx.graphics.getWidth() * 0.75f - (70*direction))
			.a(1, 0f)
			.a(screen.actionManager);
			
			a.a.i.a(screen.pet, 0, amplitude)
			.a(-20f*direction, 5f)
			.a(1, 0f)
			.a(screen.resumeListener)
			.a(screen.actionManager);
		}
		else {
			screen.pet.resetPosition();
			if (screen.overlay != null) {
				screen.overlay.resetPosition();
				// Set after resetPosition so the reset doesn't overwrite these values.
				screen.pet.position.x = Gdx.graphics.getWidth() * 0.75f;
				screen.overlay.position.x = Gdx.graphics.getWidth() * 0.25f;
			}
			
			// A new thread does the waiting, so this callback returns at once.
			new Thread( new WaitAndRunTask(this) ) .start();
			
		}
		
		
		
	}

}
