/*
 * Holds the drawable id that scheduleReminder passes as the alarm icon.
 */
package com.dravezo.funtom;

public final class R$drawable {
		public static final int ic_launcher = 0x7f020000;
	}
