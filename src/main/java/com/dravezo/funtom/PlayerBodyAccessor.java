/*
 * Exposes the mouth's three sway values to the tween engine as one three-value tween for every
 * type; buildMesh must run again before the change shows.
 */
package com.dravezo.funtom;

import aurelienribon.tweenengine.TweenAccessor;

public class PlayerBodyAccessor implements TweenAccessor<PlayerBody> {

		@Override
		public int getValues(PlayerBody target, int tweenType, float[] returnValues) {
			
			returnValues[0] = target.swayX;
			returnValues[1] = target.swayY;
			returnValues[2] = target.swayZ;
			return 3;
			
		}

		@Override
		public void setValues(PlayerBody target, int tweenType, float[] newValues) {

			target.swayX = newValues[0];
			target.swayY = newValues[1];
			target.swayZ = newValues[2];
			
		}

	
}
