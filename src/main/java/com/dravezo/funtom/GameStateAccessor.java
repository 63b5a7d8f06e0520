/*
 * Maps tween types onto creature fields: 0 is the offsets, 1 is curve, 2 is tilt, and 3 is recoil
 * together with position.x. getValues returns how many values it filled, so types 0–3 report 2, 1,
 * 1 and 2.
 */
package com.dravezo.funtom;

import aurelienribon.tweenengine.TweenAccessor;

public class GameStateAccessor implements TweenAccessor<Creature> {

	@Override
	public int getValues(Creature target, int tweenType, float[] returnValues) {
		
		int returnVal;
		
		switch (tweenType) {
			case 0:
				returnValues[0] = target.offsetX;
				returnValues[1] = target.offsetY;
				returnVal = 2;
				break;
			case 1:
				returnValues[0] = target.curve;
				returnVal = 1;
				break;
			case 2:
				returnValues[0] = target.tilt;
				returnVal = 1;
				break;
			case 3:
				returnValues[0] = target.recoil;
				returnValues[1] = target.position.x;
				returnVal = 2;
				break;
			// An unknown type reports −1 values, and setValues ignores it.
			default:
				returnVal = -1;
			
		}
		
		return returnVal;
	}

	@Override
	public void setValues(Creature target, int tweenType, float[] newValues) {

		switch (tweenType) {
			case 0:
				target.offsetX = newValues[0];
				target.offsetY = newValues[1];
				break;
			case 1:
				target.curve = newValues[0];
				break;
			case 2:
				target.tilt = newValues[0];
				break;
			case 3:
				target.recoil = newValues[0];
				target.position.x = newValues[1];
				break;
			default:
			
		}
		
		
	}

}
