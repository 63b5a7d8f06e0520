// Stand-in for libGDX's NinePatch (real name, obfuscated members): drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.b;

public class NinePatch {
	public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {}

	public void a(b color) {} // setColor
	public void a(SpriteBatch batch, float x, float y, float width, float height) {} // draw
}
