// Stand-in for libGDX's NinePatch: drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class NinePatch {
	public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {}

	public void setColor(Color color) {}
	public void draw(SpriteBatch batch, float x, float y, float width, float height) {}
}
