/*
 * Holds a colour as four floats plus an int kind in a Serializable object. Both constructors copy
 * the components in red, green, blue, alpha order, and toColor rebuilds a Color from them.
 */
package com.dravezo.funtom;

import java.io.Serializable;

import com.badlogic.gdx.graphics.Color;

public class ColorState implements Serializable
{
	protected final int kind;
	/**
	 * Always four entries, filled once by a constructor.
	 */
	protected final float[] rgba = new float[4];
	
	public ColorState(int k, Color color)
	{
		kind = k;
		rgba[0] = color.r;
		rgba[1] = color.g;
		rgba[2] = color.b;
		rgba[3] = color.a;
	}
	
	/**
	 * The array needs at least four entries, read as red, green, blue, alpha. The values are
	 * copied, so later changes to the array do not reach this garment.
	 */
	public ColorState(int k, float[] rgb)
	{
		kind = k;
		rgba[0] = rgb[0];
		rgba[1] = rgb[1];
		rgba[2] = rgb[2];
		rgba[3] = rgb[3];
	}
	
	/**
	 * Builds a new Color on each call, so a caller can change the result without touching this
	 * state.
	 */
	protected Color toColor()
	{
		return new Color(rgba[0], rgba[1], rgba[2], rgba[3]);
	}
}
