/*
 * While the creature is tired and not special, plays the yawn sound if sound is on. It then
 * stretches the mouth over 1.3 s, returns it to its current preset, waits 18–40 s, and hands off
 * to game.popTween on animA.
 */
package com.dravezo.funtom;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.math.MathUtils;

class PlayerPopTween implements TweenCallback {
	final Creature game;
	
	PlayerPopTween(Creature creature) {
		game = creature;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		
		if (!game.tired || game.special) {
			return;
		}
		if (GameScreen3.soundOn) {
			GameScreen3.yawnSound.play();
		}
		
		Timeline.createSequence()
			.push(Tween.to(game.mouth, 0, 1.3f)
					.target(25f * game.mouth.scale, 30f * game.mouth.scale, -20f * game.mouth.scale))
			.push(Tween.to(game.mouth, 0, 1.3f)
					.delay(0.5f)
					.target(game.mouth.getPreset(game.mouth.shape)))
			.pushPause(MathUtils.random(18f,40f))
			.setCallback(game.popTween)
			.start(game.animA);
	}

}
