// Stand-in for libGDX's AndroidApplicationConfiguration.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	/**
	 * useCompass defaults to false here; libGDX's defaults to true.
	 */
	public boolean useGL20, useAccelerometer = true, useCompass, useWakelock;
}
