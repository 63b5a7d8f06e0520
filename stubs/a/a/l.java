// Stand-in for the tween engine's TweenAccessor (a.a.l): getValues / setValues.
package a.a;

public interface l<T> {
	int a(T target, int type, float[] values);

	void b(T target, int type, float[] values);
}
