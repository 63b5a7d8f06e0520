/*
 * A screen object placed by its centre: centerAt subtracts half the width and height.
 */
package com.dravezo.funtom;

public class CenteredSprite extends ScreenObject {

	protected int rank = 0;
	
	public CenteredSprite(float x, float y, float w, float h) {
		super(x, y, w, h);
	}
	
	protected void centerAt(float x, float y) {
		this.x = x - (width/2);
		this.y = y - (height/2);
	}
	
}
