// Stand-in for libGDX's SpriteBatch: no GL, drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	public SpriteBatch(int size, int buffers) {}

	/**
	 * No state is kept, so a repeated begin or an end without begin doesn't throw as it does in
	 * libGDX.
	 */
	public void begin() {}
	public void end() {}
	public void dispose() {}
	public void flush() {}
	public void disableBlending() {}
	public void enableBlending() {}
	public void setProjectionMatrix(Matrix4 projection) {}
	public void setTransformMatrix(Matrix4 transform) {}
	public void setColor(float r, float g, float b, float a) {}
	public void setColor(Color color) {}
	public void draw(TextureRegion region, float x, float y, float width, float height) {}
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
		float scaleX, float scaleY, float rotation) {}
	public void draw(Texture texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight) {}
}
