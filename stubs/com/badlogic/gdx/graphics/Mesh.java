// Stand-in for libGDX's Mesh: keeps no GL buffers, render does nothing.
package com.badlogic.gdx.graphics;

public class Mesh {
	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {}

	public void setVertices(float[] vertices) {}

	public void render(int primitiveType, int offset, int count) {}

	public void dispose() {}
}
