package com.dravezo.funtom;

import com.badlogic.gdx.math.MathUtils;

class PlayerPopTween implements a.a.m {
	final Creature game;
	
	PlayerPopTween(Creature creature) {
		game = creature;
	}
	
	@Override
	public void a(int type, a.a.a_2 source) {
		
		// Runs only while yawning and not special; the special state is left to FailTween, which
		// acts only then.
		if (!game.tired || game.special) {
			return;
		}
		if (GameScreen3.soundOn) {
			GameScreen3.yawnSound.play();
		}
		
		a.a.d.o()
			.a(a.a.i.a(game.halo, 0, 1.3f)
					.a(25f * game.halo.scale, 30f * game.halo.scale, -20f * game.halo.scale))
			.a(a.a.i.a(game.halo, 0, 1.3f)
					.a(0.5f)
					.a(game.halo.getPreset(game.halo.shape)))
			.d(MathUtils.random(18f,40f))
			.a(game.popTween)
			.a(game.animA);
	}

}
