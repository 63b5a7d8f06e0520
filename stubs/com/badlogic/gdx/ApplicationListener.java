// Stand-in for libGDX's ApplicationListener: a create, b render, c pause, d resume.
package com.badlogic.gdx;

public interface ApplicationListener {
	void a();
	void b();
	void c();
	void d();
}
