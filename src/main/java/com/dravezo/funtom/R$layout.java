/*
 * Layout resource id constant; MainActivity never references main.
 */
package com.dravezo.funtom;

public final class R$layout {
		public static final int main = 0x7f030000;
	}
