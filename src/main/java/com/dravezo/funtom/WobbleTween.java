/*
 * Once the game has started and while the screen is paused, swings the pet, and the overlay if
 * present, with yoyo tweens, then chains through resumeListener. Otherwise it puts both back at
 * rest: with an overlay present, the pet goes to three quarters of the screen width and the
 * overlay to one quarter. It then starts a thread that waits for the game to start.
 */
package com.dravezo.funtom;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;

class WobbleTween implements TweenCallback {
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
	public void onEvent(int type, BaseTween<?> source) {
		
		if (GameScreen3.started && screen.paused) {
			
			// count rises by one per call, so odd calls swing with direction −1 and even calls
			// with +1.
			count++;
			
			// alternate the wobble direction
			if ((count % 2) == 0) {
				direction = 1;
			}
			else {
				direction = -1;
			}
			
			if (screen.overlay != null) {
				// Each tween lasts amplitude seconds and yoyos once with no pause. The overlay's x
				// is centred on a quarter of the width, and the pet's on three quarters (or a half
				// with no overlay), each shifted 70 against direction.
				Tween.to(screen.overlay, 2, amplitude)
				.target((4 * (float)Math.PI / 2) * direction)
				.repeatYoyo(1, 0f)
				.start(screen.actionManager);
				
				Tween.to(screen.overlay, 3, amplitude)
				.target(10f*direction, (Gdx.graphics.getWidth() * 0.25f) - (70*direction))
				.repeatYoyo(1, 0f)
				.start(screen.actionManager);
				
				Tween.to(screen.overlay, 0, amplitude)
				.target(-20f*direction, 5f)
				.repeatYoyo(1, 0f)
				.start(screen.actionManager);
			}
			
			Tween.to(screen.pet, 2, amplitude)
			.target((4 * (float)Math.PI / 2) * direction)
			.repeatYoyo(1, 0f)
			.start(screen.actionManager);
			
			Tween.to(screen.pet, 3, amplitude)
			.target(10f*direction, (screen.overlay == null) ? Gdx.graphics.getWidth() * 0.5f - (70*direction) :
				Gdx.graphics.getWidth() * 0.75f - (70*direction))
			.repeatYoyo(1, 0f)
			.start(screen.actionManager);
			
			// Only this last pet tween carries resumeListener, so the chain continues once the
			// pet's swing ends.
			Tween.to(screen.pet, 0, amplitude)
			.target(-20f*direction, 5f)
			.repeatYoyo(1, 0f)
			.setCallback(screen.resumeListener)
			.start(screen.actionManager);
		}
		else {
			screen.pet.resetPosition();
			if (screen.overlay != null) {
				screen.overlay.resetPosition();
				screen.pet.position.x = Gdx.graphics.getWidth() * 0.75f;
				screen.overlay.position.x = Gdx.graphics.getWidth() * 0.25f;
			}
			
			new Thread( new WaitAndRunTask(this) ) .start();
			
		}
		
		
		
	}

}
