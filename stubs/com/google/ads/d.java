// Stand-in for the old ads SDK's AdRequest.ErrorCode (com.google.ads.d).
package com.google.ads;

public enum d {
}
