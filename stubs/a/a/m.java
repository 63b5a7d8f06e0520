// Stand-in for the tween engine's TweenCallback (a.a.m): onEvent(type, source).
package a.a;

public interface m {
	void a(int type, a_2 source);
}
