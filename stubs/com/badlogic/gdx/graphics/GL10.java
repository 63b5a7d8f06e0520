// Stand-in for libGDX's GL10: no GL, every call does nothing.
package com.badlogic.gdx.graphics;

public interface GL10 {
	int GL_CULL_FACE = 2884, GL_FRONT = 1028, GL_TEXTURE_2D = 3553, GL_TEXTURE_MAG_FILTER = 10240,
		GL_TEXTURE_MIN_FILTER = 10241, GL_NEAREST = 9728, GL_SRC_ALPHA = 770, GL_ONE_MINUS_SRC_ALPHA = 771,
		GL_DEPTH_TEST = 2929, GL_ALPHA_TEST = 3008, GL_DITHER = 3024, GL_LIGHTING = 2896, GL_BLEND = 3042,
		GL_COLOR_BUFFER_BIT = 16384, GL_DEPTH_BUFFER_BIT = 256, GL_TRIANGLE_FAN = 6, GL_LINE_STRIP = 3,
		GL_LINE_SMOOTH = 2848;


	default void glEnable(int cap) {}
	default void glDisable(int cap) {}
	default void glCullFace(int mode) {}
	default void glTexParameterf(int target, int name, float param) {}
	default void glBlendFunc(int s, int d) {}
	default void glClearColor(float r, float g, float b, float a) {}
	default void glClear(int mask) {}
	default void glLineWidth(float w) {}
	default void glPopMatrix() {}
	default void glPushMatrix() {}
	default void glTranslatef(float x, float y, float z) {}
	default void glRotatef(float angle, float x, float y, float z) {}
	default void glColor4f(float r, float g, float b, float a) {}
}
