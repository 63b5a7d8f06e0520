// Stand-in for the in-app billing sample's Inventory: always empty.
package com.android.vending.billing;

public class Inventory {
	public boolean b(String sku) {
		return false;
	}

	public Purchase a(String sku) {
		return null;
	}
}
