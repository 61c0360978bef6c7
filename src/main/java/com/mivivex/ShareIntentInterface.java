package com.mivivex;

/**
 * Receives the saved screenshot's path for sharing; the main menu calls it.
 */
public interface ShareIntentInterface {
	
	public void shareImage(String path);

}
