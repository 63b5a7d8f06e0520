package com.dravezo.funtom;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

public class Particle extends ScreenObject {
	/**
	 * Lifetime in seconds, since update() subtracts delta from it.
	 */
	private float lifetime = MathUtils.random(2, 5);
	private ArrayList registry;

	public Particle(float x, float y, float size, ArrayList particleList) {
		super(x, y, size, size);
		registry = particleList;
		// Registers itself, so callers must not add it to the list again.
		particleList.add(this);
	}
	protected void update(float delta) {
		// Constant and slow downward drift
		y -= 8f * delta * GameScreen3.scaleY;

		lifetime -= delta;
		// Removes itself once its lifetime is over
		if (lifetime < 0)
			registry.remove(this);
	}
}
