package com.dravezo.funtom;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.util.ArrayList;

/**
 * Short-lived effect that removes itself from its list when its lifetime runs out.
 */
public class Effect {
	private float lifetime =  1f;
	protected RotatedBox world;
	private ArrayList list;
	protected TextureAtlas.AtlasRegion sprite;
	
	/**
	 * Adds itself to list when created, so constructing it is enough to register it.
	 */
	public Effect(RotatedBox world, ArrayList list, TextureAtlas.AtlasRegion sprite) {
		this.world=world;
		this.list=list;
		this.sprite=sprite;
		list.add(this);
	}

	protected void reduce(float timeStep) {
		lifetime-=timeStep;
		// The test is strictly below zero. With the default lifetime of 1 and steps of 0.25,
		// removal happens on the fifth call.
		if(lifetime<0f) list.remove(this);
	}
}
