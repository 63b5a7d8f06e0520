package com.dravezo.funtom;

import com.badlogic.gdx.physics.box2d.Contact;

//Clase para revisar las colisiones de los objetos en el mundo
public class ContactHandler implements com.badlogic.gdx.physics.box2d.e {

	final GameWorld model;

	//constructor
	public ContactHandler(GameWorld m) {
		model = m;
	}// constructor

	//acciones que se pueden realizar al colisionar
	@Override
	public void a(Contact contact) {
		Integer idA = (Integer)contact.a().c();
		Integer idB = (Integer)contact.b().c();

		if (idA != null && idB != null) {
			if (model.playerBody.c().y < 0) {
				if ((idA.equals(model.tagPlayer) && (idB.equals(model.tagGround) || idB
						.equals(model.tagPlatform)))
						|| (idB.equals(model.tagPlayer) && (idA.equals(model.tagGround) || idA
								.equals(model.tagPlatform))))
					model.playerBody.a(model.playerBody.c().x,
							(float)(7.0 * Math.sqrt(GameScreen3.scaleY)));
			}// falling
		} // if

		if (idA != null && idB != null) {
			if (idA.equals(model.tagBasket) && idB.equals(model.tagFood)) {
				model.handleCatch(contact.b());
			} else if (idB.equals(model.tagBasket) && idA.equals(model.tagFood)) {
				model.handleCatch(contact.a());
			}// if - else

		}// if

	}// beginContact

	@Override
	public void b(Contact contact) {
		Integer idA = (Integer)contact.a().c();
		Integer idB = (Integer)contact.b().c();
		if (idA != null && idB != null) {
			if (idA.equals(model.tagFloor) && idB.equals(model.tagFood)) {
				model.removedBodies.add(contact.b().b());
				model.onFruitCaught(((CenteredSprite2)contact.b().b().d()).frameIndex);
			} else if (idB.equals(model.tagFloor) && idA.equals(model.tagFood)) {
				model.removedBodies.add(contact.a().b());
				model.onFruitCaught(((CenteredSprite2)contact.a().b().d()).frameIndex);
			}// if - else
		}// if
	}// endContact

	@Override
	public void a(Contact contact, com.badlogic.gdx.physics.box2d.h oldManifold) {
	}

	@Override
	public void a(Contact contact, com.badlogic.gdx.physics.box2d.d impulse) {
	}

}// end ContactHandler
