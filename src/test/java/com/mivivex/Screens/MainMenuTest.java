/*
 * Checks the main menu on the real game: the labels and the bottle texture chosen from the stored
 * best, the play, rate, leaderboard and share buttons, and the back key. Buttons are pressed by
 * touch events sent to the menu's input processor on the render thread. Each button's effect is
 * read from the calls the Phone records, in order. Textures are compared by identity with those
 * held in AssetsLoading.manager.
 */
package com.mivivex.Screens;

import static com.mivivex.Screens.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.files.FileHandle;
import com.mivivex.AssetsLoading;
import com.mivivex.BottleFlip2k16;
import java.util.Arrays;
import org.junit.Test;

public class MainMenuTest {

	/**
	 * JUnit creates a new instance for each test method, so every test gets a fresh Phone and
	 * game.
	 */
	private final Phone phone = new Phone();
	private final BottleFlip2k16 game = game(phone);

	private static Texture bottleOf(MainMenu menu) throws Exception {
		return GameHarness.<Sprite>field(menu, "bottleSprite").getTexture();
	}

	private static Texture loaded(String path) {
		return AssetsLoading.manager.get(path, Texture.class);
	}

	@Test
	public void menuShowsTheStoredBestAndTheBottleOfItsTier() throws Throwable {
		run(game, () -> {
			// This is written while the splash still shows, before the menu exists to read it.
			storeBest(25);
			MainMenu menu = awaitScreen(game, MainMenu.class);
			onRender(() -> {
				assertEquals("25", menu.score.getText().toString());
				assertEquals("Best Score", menu.scoreHeading.getText().toString());
				assertEquals("Bottle Flip 2k16", menu.title.getText().toString());
				// A best of 25 expects the silver bottle.
				assertSame(loaded(AssetsLoading.bottleSilver), bottleOf(menu));
			});
			exit();
		});
	}

	@Test
	public void tiersFollowTheBestAndABestOf5000IsResetToASavedZero() throws Throwable {
		run(game, () -> {
			awaitScreen(game, MainMenu.class);
			// These pair by index with bottles: 9 gives normal, 10 bronze, 50 gold, and 5000
			// normal again.
			int[] bests = {9, 10, 50, 5000};
			String[] bottles = {AssetsLoading.bottleNormal, AssetsLoading.bottleBronze, AssetsLoading.bottleGold, AssetsLoading.bottleNormal};
			for (int i = 0; i < bests.length; i++) {
				storeBest(bests[i]);
				// A new MainMenu is set each time, so the bottle is chosen afresh from the best
				// just stored.
				MainMenu menu = onRender(() -> { game.setScreen(new MainMenu(game)); return (MainMenu) game.getScreen(); });
				assertSame("best " + bests[i], loaded(bottles[i]), onRender(() -> bottleOf(menu)));
			}
			// This reads the file on disk. After the best of 5000, the saved score must be 0, not
			// the -1 default.
			assertEquals(0, saved().getInteger("score", -1));
			exit();
		});
	}

	@Test
	public void playButtonOpensPlay() throws Throwable {
		run(game, () -> {
			openPlay(game);
			exit();
		});
	}

	@Test
	public void rateButtonShowsTheToastThenAsksForARating() throws Throwable {
		run(game, () -> {
			MainMenu menu = awaitScreen(game, MainMenu.class);
			onRender(() -> tapButton(menu, menu.ratePosition, menu.smallButtonSize));
			// The toast must be recorded before the rating request.
			assertEquals(Arrays.asList("rateToast", "rateMe"), phone.calls);
			exit();
		});
	}

	@Test
	public void leaderboardButtonSignsInSubmitsTheBestThenShowsTheBoard() throws Throwable {
		run(game, () -> {
			storeBest(7);
			MainMenu menu = awaitScreen(game, MainMenu.class);
			onRender(() -> tapButton(menu, menu.leaderboardPosition, menu.smallButtonSize));
			// One tap is expected to make exactly these three calls in this order, submitting the
			// stored best of 7.
			assertEquals(Arrays.asList("onStart", "submitScore 7", "getLeaderboardGPGS"), phone.calls);
			exit();
		});
	}

	@Test
	public void shareButtonWritesTheFrameAndSharesIt() throws Throwable {
		run(game, () -> {
			MainMenu menu = awaitScreen(game, MainMenu.class);
			FileHandle shot = onRender(() -> Gdx.files.external("mypixmap.png"));
			// Deleting any earlier file makes the later read prove that this tap wrote it.
			shot.delete();
			onRender(() -> tapButton(menu, menu.sharePosition, menu.smallButtonSize));
			assertEquals(Arrays.asList("screenshotToast"), phone.calls);
			// The share follows the toast later, so it is polled for rather than checked at once.
			await("nothing shared", () -> phone.calls.size() == 2);
			assertEquals("shareImage " + shot, phone.calls.get(1));
			Pixmap written = onRender(() -> new Pixmap(shot));
			assertEquals(BottleFlip2k16.WIDTH, written.getWidth());
			assertEquals(BottleFlip2k16.HEIGHT, written.getHeight());
			// A Pixmap holds native memory, so it is disposed here on the render thread.
			onRender(() -> written.dispose());
			exit();
		});
	}

	@Test
	public void backKeyOnTheMenuEndsTheProgram() throws Throwable {
		run(game, () -> {
			awaitScreen(game, MainMenu.class);
			// No exit() here: the run fails unless the back key ends the game.
			onRender(() -> Gdx.input.getInputProcessor().keyDown(Keys.BACK));
		});
	}

}
