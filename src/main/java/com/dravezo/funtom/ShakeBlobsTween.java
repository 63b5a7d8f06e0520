package com.dravezo.funtom;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.math.MathUtils;

class ShakeBlobsTween implements TweenCallback {
	final Creature game;
	
	ShakeBlobsTween(Creature creature) {
		game = creature;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		
		// Only the kept sequence gets shakeTween, so it is attached once per call, even with no
		// segments.
		Timeline longest = Timeline.createSequence();
		Timeline sequence;
		
		// pull all the blobs, keeping the longest sequence
		for (BlobBody w : game.eyes) {
			sequence = Timeline.createSequence()
			.delay((float)MathUtils.random(3,8))
			.push(Tween.to(w, 0, 0.20f)
					.target(0.0f, 0.0f))
			.push(Tween.to(w, 0, 0.15f)
					.target(w.halfWidth, w.halfHeight))
			.start(game.animB);
			
			if (sequence.getFullDuration() > longest.getFullDuration()) {
				longest = sequence;
			}
		}
		
		longest.setCallback(game.shakeTween);
	}
	
}
