/*
 * Lets the tween engine read and write a blob's live offsetX and offsetY as two values, whatever
 * the tween type.
 */
package com.dravezo.funtom;

import aurelienribon.tweenengine.TweenAccessor;

public class BlobBodyAccessor implements TweenAccessor<BlobBody> {

		@Override
		public int getValues(BlobBody target, int tweenType, float[] returnValues) {
			
			returnValues[0] = target.offsetX;
			returnValues[1] = target.offsetY;

			return 2;
			
		}

		@Override
		public void setValues(BlobBody target, int tweenType, float[] newValues) {
			
			target.offsetX = newValues[0];
			target.offsetY = newValues[1];

		}

	
}
