package com.dravezo.funtom;

// Ad callbacks; some of them set the coins to be awarded.
class AdsListener implements com.google.ads.b {
	
	final MainActivity activity;
	
	AdsListener(MainActivity act){
		activity = act;
	}//constructor

	@Override
	public void c(com.google.ads.a_2 ad) {
	}

	@Override
	public void a(com.google.ads.a_2 ad, com.google.ads.d code) {
	}

	@Override
	public void d(com.google.ads.a_2 ad) {
		GameController.pendingCoins = 100;
	}

	@Override
	public void b(com.google.ads.a_2 ad) {
		GameController.pendingCoins = 50;
	}

	@Override
	public void a(com.google.ads.a_2 ad) {
		GameController.pendingCoins = 10;
	}

}//end AdsListener
