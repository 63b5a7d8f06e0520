// Stand-in for the old ads SDK's Ad.
package com.google.ads;

public interface Ad {
}
