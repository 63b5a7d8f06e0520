/*
 * Receives ad lifecycle callbacks. Three of them write a fixed coin amount into the shared static
 * GameController.pendingCoins, and the dismiss and failure callbacks do nothing.
 */
package com.dravezo.funtom;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

// Ad callbacks; some of them set the coins to be awarded.
class AdsListener implements AdListener {
	
	final MainActivity activity;
	
	AdsListener(MainActivity act){
		activity = act;
	}//constructor

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode code) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		// Each callback overwrites the value rather than adding to it, so the last one to fire
		// decides the amount. For example, leaving the app after an ad was received leaves 100,
		// not 110.
		GameController.pendingCoins = 100;
	}

	@Override
	public void onPresentScreen(Ad ad) {
		GameController.pendingCoins = 50;
	}

	@Override
	public void onReceiveAd(Ad ad) {
		GameController.pendingCoins = 10;
	}

}//end AdsListener
