/*
 * Box2D contact listener that turns fixture contacts into game events on the GameWorld it is
 * given. Fixtures are matched by the Integer tags stored as their user data, so any fixture
 * without user data is ignored. When a contact begins, a falling player bounces off ground or
 * platforms, and food touching the basket is handed to handleCatch. When food stops touching the
 * floor-tagged fixture, its body is queued and reported through onFruitCaught. Bodies are only
 * queued in removedBodies here because the world is still stepping while these callbacks run;
 * GameWorld.update moves them afterwards.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

//Clase para revisar las colisiones de los objetos en el mundo
public class ContactHandler implements ContactListener {

	final GameWorld model;

	//constructor
	public ContactHandler(GameWorld m) {
		model = m;
	}// constructor

	//acciones que se pueden realizar al colisionar
	@Override
	public void beginContact(Contact contact) {
		Integer idA = (Integer)contact.getFixtureA().getUserData();
		Integer idB = (Integer)contact.getFixtureB().getUserData();

		if (idA != null && idB != null) {
			// Only a downward velocity triggers the bounce. The player therefore rises freely
			// through the platforms, which are sensors, and lands on them only on the way down.
			if (model.playerBody.getLinearVelocity().y < 0) {
				// The new vertical speed keeps the horizontal one and scales with the square root
				// of scaleY, e.g. 7.0 at scaleY 1 and 14.0 at scaleY 4.
				if ((idA.equals(model.tagPlayer) && (idB.equals(model.tagGround) || idB
						.equals(model.tagPlatform)))
						|| (idB.equals(model.tagPlayer) && (idA.equals(model.tagGround) || idA
								.equals(model.tagPlatform))))
					model.playerBody.setLinearVelocity(model.playerBody.getLinearVelocity().x,
							(float)(7.0 * Math.sqrt(GameScreen3.scaleY)));
			}// falling
		} // if

		if (idA != null && idB != null) {
			// The food fixture, not the basket, is passed on, whichever order Box2D reports the
			// pair in.
			if (idA.equals(model.tagBasket) && idB.equals(model.tagFood)) {
				model.handleCatch(contact.getFixtureB());
			} else if (idB.equals(model.tagBasket) && idA.equals(model.tagFood)) {
				model.handleCatch(contact.getFixtureA());
			}// if - else

		}// if

	}// beginContact

	@Override
	public void endContact(Contact contact) {
		Integer idA = (Integer)contact.getFixtureA().getUserData();
		Integer idB = (Integer)contact.getFixtureB().getUserData();
		if (idA != null && idB != null) {
			// The food's sprite frameIndex is passed along so onFruitCaught can tell coins
			// (nonzero) from ordinary food.
			if (idA.equals(model.tagFloor) && idB.equals(model.tagFood)) {
				model.removedBodies.add(contact.getFixtureB().getBody());
				model.onFruitCaught(((CenteredSprite2)contact.getFixtureB().getBody().getUserData()).frameIndex);
			} else if (idB.equals(model.tagFloor) && idA.equals(model.tagFood)) {
				model.removedBodies.add(contact.getFixtureA().getBody());
				model.onFruitCaught(((CenteredSprite2)contact.getFixtureA().getBody().getUserData()).frameIndex);
			}// if - else
		}// if
	}// endContact

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

}// end ContactHandler
