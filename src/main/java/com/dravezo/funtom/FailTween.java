/*
 * While the creature's special flag is set, plays two mouth poses on animA, each after a
 * one-second delay, and sets game.failTween as the sequence callback. The loop continues for as
 * long as special stays set.
 */
package com.dravezo.funtom;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class FailTween implements TweenCallback {
	final Creature game;
	
	FailTween(Creature creature) {
		game = creature;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		
		// The reverse of the other mouth guards: this one acts only while special is set.
		if (!game.special) {
			return;
		}
		
		Timeline.createSequence()
			.push(Tween.to(game.mouth, 0, 0.2f)
				.delay(1f)
				.target(10f * game.mouth.scale, 7f * game.mouth.scale, -8f * game.mouth.scale))
			.push(Tween.to(game.mouth, 0, 0.2f)
				.delay(1f)
				.target(8f * game.mouth.scale, 3f * game.mouth.scale, -5f * game.mouth.scale))
			.setCallback(game.failTween)
			.start(game.animA);
	}

}
