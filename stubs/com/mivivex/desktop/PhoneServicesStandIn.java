package com.mivivex.desktop;

import com.badlogic.gdx.Gdx;
import com.mivivex.ActionResolver;
import com.mivivex.RateInterface;
import com.mivivex.ShareIntentInterface;
import com.mivivex.ToastInterface;

/**
 * Stand-in, not the real thing: a desktop has no toasts, share sheet, store rating page or Google
 * Play Games, so each call prints one line of what the phone would do. Submitted scores are kept,
 * and the leaderboard shows the best of them.
 */
public class PhoneServicesStandIn implements ToastInterface, ShareIntentInterface, RateInterface, ActionResolver {

	private boolean signedIn = false;
	private int bestSubmitted = 0;

	@Override
	public void comingSoonToast() {
		System.out.println("[toast] Coming soon");
	}

	@Override
	public void rateToast() {
		System.out.println("[toast] Thank you for rating the game");
	}

	@Override
	public void screenshotToast() {
		System.out.println("[toast] Taking a screenshot to share");
	}

	@Override
	public void shareImage(String path) {
		System.out.println("[share] Sharing image " + Gdx.files.external(path).file().getAbsolutePath());
	}

	@Override
	public void rateMe() {
		System.out.println("[store] Opening the game's rating page");
	}

	@Override
	public boolean isSignedIn() {
		return signedIn;
	}

	@Override
	public void signIn() {
		signedIn = true;
		System.out.println("[play games] Signed in");
	}

	@Override
	public void submitScore(int score) {
		bestSubmitted = Math.max(bestSubmitted, score);
		System.out.println("[play games] Score submitted: " + score);
	}

	@Override
	public void getLeaderboardGPGS() {
		System.out.println("[play games] Leaderboard, best submitted score: " + bestSubmitted);
	}

	@Override
	public void onStart() {
		signIn();
	}

}
