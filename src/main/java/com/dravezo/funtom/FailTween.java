package com.dravezo.funtom;

class FailTween implements a.a.m {
	final Creature game;
	
	FailTween(Creature creature) {
		game = creature;
	}
	
	@Override
	public void a(int type, a.a.a_2 source) {
		
		// The reverse of the other halo guards: this one acts only while special is set.
		if (!game.special) {
			return;
		}
		
		a.a.d.o()
			.a(a.a.i.a(game.halo, 0, 0.2f)
				.a(1f)
				.a(10f * game.halo.scale, 7f * game.halo.scale, -8f * game.halo.scale))
			.a(a.a.i.a(game.halo, 0, 0.2f)
				.a(1f)
				.a(8f * game.halo.scale, 3f * game.halo.scale, -5f * game.halo.scale))
			.a(game.failTween)
			.a(game.animA);
	}

}
