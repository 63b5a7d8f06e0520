/*
 * While cheering and not special, waits 4–8 s, pulls the mouth into a wide pose over 1 s, then
 * returns it to its current preset after a half-second delay. It re-arms game.sparkleTween on
 * animA.
 */
package com.dravezo.funtom;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.math.MathUtils;

class SparkleTween implements TweenCallback {
	final Creature game;
	
	SparkleTween(Creature creature) {
		game = creature;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		
		// Same guard as PlayerPopTween but on cheering; ResetFlagsTask clears cheering after its
		// delay.
		if (!game.cheering || game.special) {
			return;
		}
		
		Timeline.createSequence()
			.pushPause(MathUtils.random(4f,8f))
			.push(Tween.to(game.mouth, 0, 1.0f)
				.target(30f * game.mouth.scale, 0f, -15f * game.mouth.scale))
			.push(Tween.to(game.mouth, 0, 1.0f)
				.delay(0.5f)
				.target(game.mouth.getPreset(game.mouth.shape)))
			.setCallback(game.sparkleTween)
			.start(game.animA);
		
	}

}
