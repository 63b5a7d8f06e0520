/*
 * A ScreenObject that setCenter places by its midpoint, subtracting half its width and height.
 */
package com.dravezo.funtom;

public class CenteredSprite2 extends ScreenObject {
	protected int frameIndex = 0;
	public CenteredSprite2(float x, float y, float w, float h) {
		super(x, y, w, h);
	}
	protected void setCenter(float mx, float my){
		x = mx - width / 2.0F;
		y = my - height / 2.0F;
	}
}
