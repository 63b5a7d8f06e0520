// Stand-in for libGDX's SpriteBatch (real name, obfuscated members): no GL, drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	public SpriteBatch(int size, int buffers) {}

	public void b() {} // begin
	public void c() {} // end
	public void d() {} // dispose
	public void f() {} // flush
	public void g() {} // disableBlending
	public void h() {} // enableBlending
	public void a(Matrix4 projection) {}
	public void b(Matrix4 transform) {}
	public void a(float r, float g, float b, float a) {} // setColor
	public void a(b color) {}
	public void a(TextureRegion region, float x, float y, float width, float height) {}
	public void a(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
		float scaleX, float scaleY, float rotation) {}
	public void a(Texture texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight) {}
}
