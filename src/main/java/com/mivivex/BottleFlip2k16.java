/*
 * Entry class: the platform passes in its ads, toast, share, rate and leaderboard hooks, and
 * screens reach them through this object. create() opens the Loading screen and shows a banner
 * when Wi-Fi or mobile data is up. dispose() frees all three static asset managers before the Game
 * base class tears down.
 */
package com.mivivex;

import com.badlogic.gdx.Game;
import com.mivivex.Screens.Loading;

public class BottleFlip2k16 extends Game {

    public static final int WIDTH = 450;
    public static final int HEIGHT = 800;
    public static final String TITLE = "Bottle Flip 2k16";
    public static final String VERSION = "0.0.1";
    /**
     * Screens check this before playing any sound; it starts on and is not saved here.
     */
    public boolean soundEnabled = true;
    private AdsControllerInterface adsController;
    public ToastInterface mToast;
    public ShareIntentInterface mShare;
    public RateInterface mRate;
    public ActionResolver mActionResolver;
    
    public BottleFlip2k16(AdsControllerInterface adsController,
			ToastInterface toastInterface, ShareIntentInterface shareInterface, RateInterface rateI, ActionResolver actionRes) {
    // A null ads controller is swapped for DummyAdsControllerInterface, so create() never calls
    // through null. The other hooks are stored exactly as given.
    if (adsController!=null){
    	this.adsController = adsController;
    } else {
    	this.adsController = new DummyAdsControllerInterface();
    }
    mToast = toastInterface;
    mShare = shareInterface;
    mRate = rateI;
    mActionResolver = actionRes;
	}
    
	@Override
	public void create() {

		setScreen(new Loading(this));
		if (adsController.isWifiConnected() || adsController.isDataConnected()){
		adsController.showBannerAd();
		}
	}

	@Override
	public void dispose() {
		AssetsLoading.dispose();
		AssetsMainMenu.dispose();
		AssetsPlay.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		super.render();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	
}
