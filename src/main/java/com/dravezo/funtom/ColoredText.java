/*
 * Screen object that also holds a text string, a text color and a text scale starting at 1;
 * constructors pass geometry to ScreenObject.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.graphics.Color;

public class ColoredText extends ScreenObject {
	protected String text;
	protected Color textColor;
	protected float textScale = 1f;
	

	public ColoredText(float px, float py, float width, float height) {
		super(px, py, width, height);
	}
	
	public ColoredText(float px, float py, float width, float height, Color color) {
		super(px, py, width, height, color);
	}
}
