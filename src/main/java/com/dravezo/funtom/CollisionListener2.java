/*
 * Passes Box2D contact starts on to the owning game screen: when a fixture tagged with the cargo
 * category touches one tagged with the ground category, the cargo fixture's body goes to the
 * screen's collectItem. Each fixture's user data holds an Integer category.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/** Implements event handlers for collision detection **/
public class CollisionListener2 implements ContactListener {
	final GameScreen2 owner;
	
	public CollisionListener2(GameScreen2 owner) {
		this.owner = owner;
	}
	
	/** Event handler, when collision between bodies begins */
	@Override
	public void beginContact(Contact contact) {
		// The user data must be an Integer or null, or this cast throws.
		Integer aCat = (Integer) contact.getFixtureA().getUserData();
		Integer bCat = (Integer) contact.getFixtureB().getUserData();

		// Untagged fixtures, such as the walls, end the check here.
		if (aCat == null || bCat == null)
			return;
		
		// Both orders are tested because Box2D does not fix which fixture is A; contacts between
		// two cargo pieces, or involving the truck, are not counted.
		if (bCat.equals(owner.cargoCategory) && aCat.equals(owner.groundCategory))
		{
			owner.collectItem(contact.getFixtureB().getBody());
		} else if (bCat.equals(owner.groundCategory) && aCat.equals(owner.cargoCategory))
		{
			owner.collectItem(contact.getFixtureA().getBody());
		}
	}
	/** Event handler, when collision between bodies ends */
	@Override
	public void endContact(Contact contact) {
	}
	/** Unused */
	@Override
	public void preSolve(Contact contact, Manifold manifold) {
	}
	/** Unused */
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
