/*
 * Banner-ad control and network checks; the game shows banners only when connected.
 */
package com.mivivex;

public interface AdsControllerInterface {

	public void showBannerAd();
	
	public void hideBannerAd();

	public boolean isWifiConnected();
	
	public boolean isDataConnected();
	
}
