// Stand-in for libGDX's Screen: a(float) render, a show, c pause, d resume, f dispose.
package com.badlogic.gdx;

public interface Screen {
	void a(float delta);
	void a();
	void c();
	void d();
	void f();
}
