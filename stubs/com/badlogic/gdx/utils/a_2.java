// Stand-in for libGDX's Array under its obfuscated name (a(int) get, a(a_2) addAll, b size).
package com.badlogic.gdx.utils;

public class a_2 {
	private Object[] items = new Object[16];
	public int b;

	public void add(Object o) {
		if (b == items.length) items = java.util.Arrays.copyOf(items, b * 2);
		items[b++] = o;
	}

	public Object a(int i) {
		if (i >= b) throw new IndexOutOfBoundsException("index can't be >= size: " + i + " >= " + b);
		return items[i];
	}

	public void a(a_2 other) { for (int i = 0; i < other.b; i++) add(other.items[i]); }
}
