package com.dravezo.funtom;

import com.badlogic.gdx.math.MathUtils;

class ShakeBlobsTween implements a.a.m {
	final Creature game;
	
	ShakeBlobsTween(Creature creature) {
		game = creature;
	}
	
	@Override
	public void a(int type, a.a.a_2 source) {
		
		// Only the kept sequence gets shakeTween, so it is attached once per call, even with no
		// segments.
		a.a.d b1 = a.a.d.o();
		a.a.d b2;
		
		// pull all the blobs, keeping the longest sequence
		for (BlobBody w : game.segments) {
			b2 = a.a.d.o()
			.a((float)MathUtils.random(3,8))
			.a(a.a.i.a(w, 0, 0.20f)
					.a(0.0f, 0.0f))
			.a(a.a.i.a(w, 0, 0.15f)
					.a(w.halfWidth, w.halfHeight))
			.a(game.animB);
			
			if (b2.f() > b1.f()) {
				b1 = b2;
			}
		}
		
		b1.a(game.shakeTween);
	}
	
}
