// Stand-in for libGDX's Mesh (real name, obfuscated members): keeps no GL buffers, render does nothing.
package com.badlogic.gdx.graphics;

public class Mesh {
	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {}

	public void a(float[] vertices) {} // setVertices

	public void a(int primitiveType, int offset, int count) {} // render

	public void d() {} // dispose
}
