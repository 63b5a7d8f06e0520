package com.dravezo.funtom;

import com.badlogic.gdx.math.MathUtils;

class SparkleTween implements a.a.m {
	final Creature game;
	
	SparkleTween(Creature creature) {
		game = creature;
	}
	
	@Override
	public void a(int type, a.a.a_2 source) {
		
		// Same guard as PlayerPopTween but on cheering; ResetFlagsTask clears cheering after its
		// delay.
		if (!game.cheering || game.special) {
			return;
		}
		
		a.a.d.o()
			.d(MathUtils.random(4f,8f))
			.a(a.a.i.a(game.halo, 0, 1.0f)
				.a(30f * game.halo.scale, 0f, -15f * game.halo.scale))
			.a(a.a.i.a(game.halo, 0, 1.0f)
				.a(0.5f)
				.a(game.halo.getPreset(game.halo.shape)))
			.a(game.sparkleTween)
			.a(game.animA);
		
	}

}
