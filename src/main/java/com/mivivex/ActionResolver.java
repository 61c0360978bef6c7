/*
 * Sign-in, score submission and leaderboard calls handed to the game's constructor.
 */
package com.mivivex;

public interface ActionResolver {

	public boolean isSignedIn();

	public void signIn();

	public void submitScore(int score);

	public void getLeaderboardGPGS();

	public void onStart();
	
}
