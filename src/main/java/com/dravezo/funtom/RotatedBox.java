/*
 * A ScreenObject whose x and y mark the corner of a box centered on the given point, with rotation
 * stored in degrees.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.math.Vector2;

public class RotatedBox extends ScreenObject
{
	protected int shakeCount = 0;
	protected float rotation = 0;

	public RotatedBox(float width, float height, float angle, float thickness) 
	{
		super(width, height, angle, thickness);
	}
	
	/**
	 * x and y come in as the center and are stored as the corner.
	 */
	protected void setPosition(float x, float y, float angle)
	{
		this.x = x - width/2;
		this.y = y - height/2;
		
		rotation = angle;		
	}
	
	protected void setPositionAndAngle(Vector2 position, float radians)
	{
		x = position.x - width/2;
		y = position.y - height/2;
		
		// Converts radians to degrees; getRadians converts back.
		rotation = (float) (radians * 180.0f / Math.PI);		
	}

	// steps the rotation back by 90 degrees, wrapping to 90 below -90
	protected void clampAngle()
	{	
		if (rotation < -90)
			rotation = 90;
		else
			rotation -= 90;
	}
	
	protected float getRadians()
	{
		return (float)(rotation * Math.PI / 180.0);
	}
}
