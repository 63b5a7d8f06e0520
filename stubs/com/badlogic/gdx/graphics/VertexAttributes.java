// Stand-in for libGDX's VertexAttributes: only its Usage constants are used.
package com.badlogic.gdx.graphics;

public class VertexAttributes {
	public static final class Usage {
		public static final int Position = 1, TextureCoordinates = 16;
	}
}
