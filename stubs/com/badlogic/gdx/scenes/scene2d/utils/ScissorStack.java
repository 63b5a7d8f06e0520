// Stand-in for libGDX's scene2d ScissorStack (no GL: only keeps the stack).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.math.Rectangle;
import java.util.ArrayDeque;

public class ScissorStack {
	private static final ArrayDeque<Rectangle> stack = new ArrayDeque<>();

	/**
	 * Always true here, whereas libGDX pushes nothing and returns false for a zero-area clip.
	 */
	public static boolean pushScissors(Rectangle r) { stack.push(r); return true; }
	public static Rectangle popScissors() { return stack.pop(); }
}
