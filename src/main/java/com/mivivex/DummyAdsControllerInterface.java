package com.mivivex;

/**
 * Do-nothing ads controller used when the platform hands in none; it reports no connection, so no
 * banner is asked for.
 */
public class DummyAdsControllerInterface implements AdsControllerInterface {

	@Override
	public void showBannerAd() {

	}

	@Override
	public void hideBannerAd() {

	}

	@Override
	public boolean isWifiConnected() {
		// Always false, so the game never asks this controller for a banner.
		return false;
	}

	@Override
	public boolean isDataConnected() {
		return false;
	}

}
