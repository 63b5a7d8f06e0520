// Stand-in for the old ads SDK's AdSize.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
