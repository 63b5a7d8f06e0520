package com.dravezo.funtom;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.v;

public class ScreenObject {

	protected v region;
	protected b color;
	protected float x, y, width, height;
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
		this.color = tint;
	}
	
	
	protected void setRegion(final v region) {
		this.region = region;
	}
	
	
	protected void setColor(final b tint) {
		this.color = tint;
	}

	protected void setPosition(final float x, final float y) {
		this.x = x;
		this.y = y;
	}
	
	
	protected boolean contains(float x, float y) {
		return (x > this.x && x < this.x + width 
				&& y > this.y && y < this.y + height);
	}

	
}
