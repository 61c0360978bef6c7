/*
 * Single rating action, triggered by the main menu's rate button after rateToast.
 */
package com.mivivex;

public interface RateInterface {

	public void rateMe();
	
}
