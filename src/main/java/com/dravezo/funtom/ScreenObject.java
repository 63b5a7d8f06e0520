package com.dravezo.funtom;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.v;

public class ScreenObject {

	protected v region;
	protected b tint;
	protected float posX, posY, width, height;
	protected boolean enabled, visible;

	public ScreenObject(final float x, final float y, final float w, final float h) {
		visible = true;
		enabled = true;
		setPosition(x, y);
		width = w;
		height = h;
	}

	public ScreenObject(final float x, final float y, final float w, final float h, final b tint) {
		visible = true;
		enabled = true;
		setPosition(x, y);
		width = w;
		height = h;
		this.tint = tint;
	}
	
	
	protected void setRegion(final v region) {
		this.region = region;
	}
	
	
	protected void setTint(final b tint) {
		this.tint = tint;
	}

	protected void setPosition(final float x, final float y) {
		posX = x;
		posY = y;
	}
	
	
	protected boolean contains(float x, float y) {
		return (x > posX && x < posX + width 
				&& y > posY && y < posY + height);
	}

	
}
