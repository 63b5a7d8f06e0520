/*
 * Base for on-screen elements. It holds an atlas region, an optional tint, a rectangle at x, y
 * with width and height, and enabled and visible flags that both constructors set to true. The
 * four-argument constructor leaves color null.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public class ScreenObject {

	protected AtlasRegion region;
	protected Color color;
	protected float x, y, width, height;
	protected boolean enabled, visible;

	public ScreenObject(final float x, final float y, final float w, final float h) {
		visible = true;
		enabled = true;
		setPosition(x, y);
		width = w;
		height = h;
	}

	public ScreenObject(final float x, final float y, final float w, final float h, final Color tint) {
		visible = true;
		enabled = true;
		setPosition(x, y);
		width = w;
		height = h;
		this.color = tint;
	}
	
	
	protected void setRegion(final AtlasRegion region) {
		this.region = region;
	}
	
	
	protected void setColor(final Color tint) {
		this.color = tint;
	}

	protected void setPosition(final float x, final float y) {
		this.x = x;
		this.y = y;
	}
	
	
	/**
	 * Bounds are exclusive: with x 10 and width 20, only points where 10 < x < 30 hit, so a touch
	 * exactly on an edge misses.
	 */
	protected boolean contains(float x, float y) {
		return (x > this.x && x < this.x + width 
				&& y > this.y && y < this.y + height);
	}

	
}
