/*
 * Tweens the pet with type 1 so its curve moves 4 further from zero, then back once, then calls
 * endListener. Example: curve −2 goes to −6; curve 0 counts as positive.
 */
package com.dravezo.funtom;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class TitleBounceTween implements TweenCallback {
	final GameScreen3 screen;
	
	TitleBounceTween(GameScreen3 current) {
		screen = current;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		
		final float squaredFactor = (screen.pet.curve < 0f) ? -4f : 4f;
		
		Tween.to(screen.pet, 1, 2f)
		.target(squaredFactor + screen.pet.curve)
		.delay(1f)
		.repeatYoyo(1, 0.5f)
		.setCallback(screen.endListener)
		.start(screen.actionManager);
		
		
	}

}
