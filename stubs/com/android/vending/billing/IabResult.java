// Stand-in for the in-app billing sample's IabResult (response code 0 = OK).
package com.android.vending.billing;

public class IabResult {
	/**
	 * No message text is kept, unlike the sample's IabResult.
	 */
	private final int response;

	IabResult(int response) {
		this.response = response;
	}

	public int a() {
		return response;
	}

	public boolean c() {
		return response == 0;
	}

	public boolean d() {
		return !c();
	}
}
