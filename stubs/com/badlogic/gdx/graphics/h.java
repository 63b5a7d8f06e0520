// Stand-in for libGDX's Mesh (obfuscated name).
package com.badlogic.gdx.graphics;

public class h extends Mesh {
	public h(boolean isStatic, int maxVertices, int maxIndices, w... attributes) { super(isStatic, maxVertices, maxIndices, attributes); }
}
