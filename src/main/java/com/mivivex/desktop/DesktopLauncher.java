package com.mivivex.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.mivivex.BottleFlip2k16;

/**
 * Desktop start: opens the game window and hands the game the desktop stand-in for the phone
 * services; a null ads controller makes the game use its do-nothing one.
 */
public class DesktopLauncher {

	/**
	 * The test harness also uses this setup, adding its own preferences folder, so tests get the
	 * same window size and frame rate.
	 */
	public static Lwjgl3ApplicationConfiguration config() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(BottleFlip2k16.TITLE);
		config.setWindowedMode(BottleFlip2k16.WIDTH, BottleFlip2k16.HEIGHT);
		// Play steps its physics a fixed 1/60 s per frame, so the frame rate is held at 60.
		config.setForegroundFPS(60);
		return config;
	}

	public static void main(String[] arg) {
		PhoneServicesStandIn phone = new PhoneServicesStandIn();
		new Lwjgl3Application(new BottleFlip2k16(null, phone, phone, phone, phone), config());
	}

}
