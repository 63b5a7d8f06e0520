// Stand-in for libGDX's scene2d ScissorStack under its obfuscated name (no GL: only keeps the stack).
package com.badlogic.gdx.d.a.b;

import com.badlogic.gdx.math.Rectangle;
import java.util.ArrayDeque;

public class d {
	private static final ArrayDeque<Rectangle> stack = new ArrayDeque<>();

	public static boolean a(Rectangle r) { stack.push(r); return true; } // pushScissors
	public static Rectangle a() { return stack.pop(); } // popScissors
}
