/*
 * Raw resource ids that scheduleReminder chooses between by iconType.
 */
package com.dravezo.funtom;

public final class R$raw {
		public static final int bostezar = 0x7f040000;
		public static final int nnam = 0x7f040001;
		public static final int puke = 0x7f040002;
	}
