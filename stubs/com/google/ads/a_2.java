// Stand-in for the old ads SDK's Ad (com.google.ads.a_2).
package com.google.ads;

public interface a_2 {
}
