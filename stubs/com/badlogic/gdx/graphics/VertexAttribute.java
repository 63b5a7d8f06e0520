// Stand-in for libGDX's VertexAttribute (no GL, so nothing is kept).
package com.badlogic.gdx.graphics;

public class VertexAttribute {
	public VertexAttribute(int usage, int numComponents, String alias) {}
}
