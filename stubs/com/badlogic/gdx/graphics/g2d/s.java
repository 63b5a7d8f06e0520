// Stand-in for libGDX's SpriteBatch (obfuscated name).
package com.badlogic.gdx.graphics.g2d;

public class s extends SpriteBatch {
	public s(int size, int buffers) { super(size, buffers); }
}
