// Stand-in for the old ads SDK's AdSize (com.google.ads.f).
package com.google.ads;

public class f {
	public static final f a = new f();
}
