// Stand-in for the old ads SDK's AdRequest (com.google.ads.c).
package com.google.ads;

public class c {
	public void a(String testDevice) {
	}
}
