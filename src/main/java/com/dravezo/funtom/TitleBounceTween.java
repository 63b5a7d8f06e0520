package com.dravezo.funtom;

class TitleBounceTween implements a.a.m {
	final GameScreen3 screen;
	
	TitleBounceTween(GameScreen3 current) {
		screen = current;
	}
	
	@Override
	public void a(int type, a.a.a_2 source) {
		
		// A step of 4 away from zero, keeping curve's sign: curve -1 passes -5, curve 2 passes 6.
		final float squaredFactor = (screen.pet.curve < 0f) ? -4f : 4f;
		
		a.a.i.a(screen.pet, 1, 2f)
		.d(squaredFactor + screen.pet.curve)
		.a(1f)
		.a(1, 0.5f)
		.a(screen.endListener)
		.a(screen.actionManager);
		
		
	}

}
