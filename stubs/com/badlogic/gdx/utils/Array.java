// Stand-in for libGDX's Array.
package com.badlogic.gdx.utils;

public class Array {
	private Object[] items = new Object[16];
	public int size;

	public void add(Object o) {
		if (size == items.length) items = java.util.Arrays.copyOf(items, size * 2);
		items[size++] = o;
	}

	public Object get(int i) {
		if (i >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + i + " >= " + size);
		return items[i];
	}

	public void addAll(Array other) { for (int i = 0; i < other.size; i++) add(other.items[i]); }
}
