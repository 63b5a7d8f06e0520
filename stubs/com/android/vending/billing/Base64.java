// Stand-in for the in-app billing sample's Base64: decode with java.util.Base64.
package com.android.vending.billing;

public class Base64 {
	public static byte[] a(String s) {
		return java.util.Base64.getDecoder().decode(s);
	}
}
