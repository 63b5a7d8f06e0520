// Stand-in for libGDX's GL10 (obfuscated name): no GL, every call does nothing.
package com.badlogic.gdx.graphics;

public interface c {
	default void glEnable(int cap) {}
	default void glDisable(int cap) {}
	default void glCullFace(int mode) {}
	default void glTexParameterf(int target, int name, float param) {}
	default void glBlendFunc(int s, int d) {}
	default void glClearColor(float r, float g, float b, float a) {}
	default void glClear(int mask) {}
	default void glLineWidth(float w) {}
	default void a() {} // glPopMatrix
	default void b() {} // glPushMatrix
	default void a(float x, float y, float z) {} // glTranslatef
	default void b(float angle, float x, float y, float z) {} // glRotatef
	default void a(float r, float g, float b, float a) {} // glColor4f
}
