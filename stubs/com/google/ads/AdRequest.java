// Stand-in for the old ads SDK's AdRequest.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}

	public void addTestDevice(String testDevice) {
	}
}
