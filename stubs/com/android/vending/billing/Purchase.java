// Stand-in for the in-app billing sample's Purchase.
package com.android.vending.billing;

public class Purchase {
	/**
	 * Only the SKU is kept here; the sample's Purchase also has an order id, a token and a
	 * signature.
	 */
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String b() {
		return sku;
	}
}
