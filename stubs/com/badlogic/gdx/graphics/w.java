// Stand-in for libGDX's VertexAttribute (obfuscated name).
package com.badlogic.gdx.graphics;

public class w extends VertexAttribute {
	public w(int usage, int numComponents, String alias) { super(usage, numComponents, alias); }
}
