package com.mivivex;

/**
 * Short platform messages; the menu shows rate and screenshot toasts before acting.
 */
public interface ToastInterface {
	
	public void comingSoonToast();
	
	public void rateToast();
	
	public void screenshotToast();
	
}
