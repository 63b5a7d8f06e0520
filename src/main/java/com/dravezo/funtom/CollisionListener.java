package com.dravezo.funtom;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

public class CollisionListener implements ContactListener
{
	final RunnerLevel level;

	public CollisionListener(RunnerLevel gameLevel) {
		this.level = gameLevel;
	}

	/**
	 * Cast the fixtures' user data to Integers and compare them with the level's tags
	 * to see what collided: the player with an obstacle, the sensor with the ground,
	 * or the player with a coin.
	 **/
	@Override
	public void beginContact(Contact contact) {
		// Contacts where either fixture has a null tag are ignored.
		Integer ida = (Integer) contact.getFixtureA().getUserData();
		Integer idb = (Integer) contact.getFixtureB().getUserData();
		if (ida != null && idb != null) {
			if (ida.equals(level.tagPlayer)
					&& idb.equals(level.tagObstacle)) {
				// Any nonzero value starts the crash sequence in update; further contacts only add
				// to it.
				level.crashTimer++;
				if(level.saveData.soundOn) level.fallSound.play();
			} else if (idb.equals(level.tagPlayer)
					&& ida.equals(level.tagObstacle)) {
				level.crashTimer++;
				if(level.saveData.soundOn) level.fallSound.play();
			} else if ((idb.equals(level.tagSensor) 
					&& ida.equals(level.tagWorld))
					|| (idb.equals(level.tagWorld) 
							&& ida.equals(level.tagSensor))) {
				/* The player landed on the ground */
				level.grounded = true;
			} else if (ida.equals(level.tagPlayer)
					&& idb.equals(level.tagCoin)) {
				// The body passed in is the one tagged tagCoin.
				level.collectCoin(contact.getFixtureB().getBody());
			} else if (idb.equals(level.tagPlayer)
					&& ida.equals(level.tagCoin)) {
				level.collectCoin(contact.getFixtureA().getBody());
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
		Integer ida = (Integer) contact.getFixtureA().getUserData();
		Integer idb = (Integer) contact.getFixtureB().getUserData();
		if (ida != null && idb != null) {
			// Any sensor-ground contact ending clears grounded, which relies on there being a
			// single ground edge.
			if (((idb.equals(level.tagSensor)
					&& ida.equals(level.tagWorld))
					|| (idb.equals(level.tagWorld)
							&& ida.equals(level.tagSensor)))) {
				/* The player left the ground */
				level.grounded = false;
			}
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
