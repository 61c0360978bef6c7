/*
 * Checks the Play screen on the real game: throwing the bottle by swipes, scoring and medals from
 * landings, the mute button and the back key. Throws go through the screen's input processor.
 * Landings are forced by land, which sets the bottle's angle, stops it and calls checkResults
 * directly, so scoring is tested without waiting for the physics. onRender returns only after its
 * task has run, so each step sees the state the previous one left.
 */
package com.mivivex.Screens;

import static com.mivivex.Screens.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.mivivex.AssetsLoading;
import com.mivivex.AssetsPlay;
import com.mivivex.BottleFlip2k16;
import org.junit.Test;

public class PlayTest {

	private final BottleFlip2k16 game = game(new Phone());

	private static Texture texture(Play play, String sprite) throws Exception {
		return GameHarness.<Sprite>field(play, sprite).getTexture();
	}

	@Test
	public void quickUpwardSwipeFromTheRestingBottleThrowsIt() throws Throwable {
		run(game, () -> {
			Play play = openPlay(game);
			// The swipe must start on the bottle, so the test waits for it to rest and takes its
			// screen point.
			Vector3 at = restingBottle(play);
			onRender(() -> swipeUp((int) at.x, (int) at.y));
			// A positive y position is the sign that the throw left the desk.
			await("the bottle does not rise", () -> bottle(play).getPosition().y > 0);
			// The landing is then judged by the game itself: needToCheck clears and showScore is
			// set.
			await("the landing is not judged", () -> !play.needToCheck && play.showScore);
			exit();
		});
	}

	@Test
	public void aThrowIsIgnoredWhenWeakOffTheBottleOrWhileTheLastIsJudged() throws Throwable {
		run(game, () -> {
			Play play = openPlay(game);
			Vector3 at = restingBottle(play);
			onRender(() -> Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0));
			// A touch held 200 ms and moved only 10 px is expected to be too weak to throw.
			Thread.sleep(200);
			onRender(() -> Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y - 10, 0, 0));
			assertFalse("weak swipe", onRender(() -> play.needToCheck));
			// Starting 100 px to the right of the bottle, a full swipe is expected to miss it.
			onRender(() -> swipeUp((int) at.x + 100, (int) at.y));
			assertFalse("swipe off the bottle", onRender(() -> play.needToCheck));
			// Both swipes run in one render task, so no frame passes between them. The first
			// throws and its spin is zeroed, so any spin left afterwards could only come from the
			// second swipe, made while the first throw is still being judged.
			float spin = onRender(() -> {
				swipeUp((int) at.x, (int) at.y);
				bottle(play).setAngularVelocity(0);
				swipeUp((int) at.x, (int) at.y);
				return bottle(play).getAngularVelocity();
			});
			assertEquals("swipe while the last throw is judged", 0, spin, 0);
			exit();
		});
	}

	@Test
	public void landingsScoreOneUprightFiveOnTheCapAndResetOtherwise() throws Throwable {
		run(game, () -> {
			Play play = openPlay(game);
			// An angle of PI2 is upright: it scores 1 and writes the new best to disk.
			onRender(() -> land(play, MathUtils.PI2));
			assertEquals(1, play.scoreCurrent);
			assertEquals(1, saved().getInteger("score"));
			// An angle of PI is on the cap, which adds 5: 1 + 5 = 6, and the cap medal is shown.
			onRender(() -> land(play, MathUtils.PI));
			assertEquals(6, play.scoreCurrent);
			assertSame(AssetsPlay.manager.get(AssetsPlay.capMedal, Texture.class), onRender(() -> texture(play, "medalSprite")));
			// An angle of HALF_PI lies on its side and resets the current score to 0.
			onRender(() -> land(play, MathUtils.HALF_PI));
			assertEquals(0, play.scoreCurrent);
			onRender(() -> land(play, MathUtils.PI2));
			onRender(() -> land(play, MathUtils.HALF_PI));
			// After scores of 1 and then 0, the label still shows 6, the best of this session.
			assertEquals("the session best", "6", onRender(() -> play.score.getText().toString()));
			// The label's alpha is polled until it is fully opaque.
			await("Current Best is not shown", () -> play.currentBest.getColor().a == 1);
			exit();
		});
	}

	@Test
	public void medalsComeAtTiersDoubleWhenReachedOnTheCapOnlyOnce() throws Throwable {
		run(game, () -> {
			Play play = openPlay(game);
			onRender(() -> {
				// The score is set just below a tier: 9 + 1 = 10 reaches bronze with an upright
				// landing.
				play.scoreCurrent = 9;
				land(play, MathUtils.PI2);
				assertSame(AssetsLoading.manager.get(AssetsLoading.bottleBronze, Texture.class), texture(play, "bottleSprite"));
				assertSame(AssetsPlay.manager.get(AssetsPlay.medalBronze, Texture.class), texture(play, "medalSprite"));
				assertFalse(play.displayTwoMedals);
				// 7 + 5 = 12 passes 10 on the cap, but only the cap medal shows.
				play.scoreCurrent = 7;
				land(play, MathUtils.PI);
				assertSame("bronze was reached by +1", AssetsPlay.manager.get(AssetsPlay.capMedal, Texture.class), texture(play, "medalSprite"));
				assertFalse(play.displayTwoMedals);
				// 22 + 5 = 27 crosses the silver tier on the cap, so the silver medal and the cap
				// medal show together.
				play.scoreCurrent = 22;
				land(play, MathUtils.PI);
				assertSame(AssetsLoading.manager.get(AssetsLoading.bottleSilver, Texture.class), texture(play, "bottleSprite"));
				assertSame(AssetsPlay.manager.get(AssetsPlay.medalSilver, Texture.class), texture(play, "medalSprite"));
				assertSame(AssetsPlay.manager.get(AssetsPlay.capMedal, Texture.class), texture(play, "secondMedalSprite"));
				assertTrue(play.displayTwoMedals);
			});
			exit();
		});
	}

	@Test
	public void muteButtonTogglesSound() throws Throwable {
		run(game, () -> {
			Play play = openPlay(game);
			onRender(() -> tapButton(play, play.mutePosition, play.smallButtonSize));
			// Each tap flips game.soundEnabled, which is read here after onRender has returned.
			assertFalse(game.soundEnabled);
			onRender(() -> tapButton(play, play.mutePosition, play.smallButtonSize));
			assertTrue(game.soundEnabled);
			exit();
		});
	}

	@Test
	public void backKeyInPlayReturnsToAMenuShowingTheNewBest() throws Throwable {
		run(game, () -> {
			Play play = openPlay(game);
			// An upright landing makes the best 1, which the menu reached by BACK must show.
			onRender(() -> land(play, MathUtils.PI2));
			onRender(() -> Gdx.input.getInputProcessor().keyDown(Keys.BACK));
			MainMenu menu = awaitScreen(game, MainMenu.class);
			assertEquals("1", onRender(() -> menu.score.getText().toString()));
			exit();
		});
	}

}
