package com.mivivex.Screens;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.mivivex.ActionResolver;
import com.mivivex.AdsControllerInterface;
import com.mivivex.BottleFlip2k16;
import com.mivivex.RateInterface;
import com.mivivex.ShareIntentInterface;
import com.mivivex.ToastInterface;
import com.mivivex.desktop.DesktopLauncher;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs the real game in the desktop window for one test: the window blocks the test's thread, and
 * the test's steps drive it from a second thread, on the render thread through postRunnable.
 */
class GameHarness {

	/**
	 * A Runnable that may throw checked exceptions.
	 */
	interface Steps {
		void run() throws Exception;
	}

	/** The test's own platform: records each call, and reports the connection it is given. */
	static class Phone implements ToastInterface, ShareIntentInterface, RateInterface, ActionResolver, AdsControllerInterface {
		/**
		 * Calls come in on the render thread and are read on the test's thread, hence the
		 * synchronized list.
		 */
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		boolean dataConnected;

		public void comingSoonToast() { calls.add("comingSoonToast"); }
		public void rateToast() { calls.add("rateToast"); }
		public void screenshotToast() { calls.add("screenshotToast"); }
		public void shareImage(String path) { calls.add("shareImage " + path); }
		public void rateMe() { calls.add("rateMe"); }
		public boolean isSignedIn() { return false; }
		public void signIn() { calls.add("signIn"); }
		public void submitScore(int score) { calls.add("submitScore " + score); }
		public void getLeaderboardGPGS() { calls.add("getLeaderboardGPGS"); }
		public void onStart() { calls.add("onStart"); }
		public void showBannerAd() { calls.add("showBannerAd"); }
		public void hideBannerAd() { calls.add("hideBannerAd"); }
		public boolean isWifiConnected() { return false; }
		public boolean isDataConnected() { return dataConnected; }
	}

	/**
	 * Set anew by each run; saved() reads from it.
	 */
	static File prefsDir;

	static BottleFlip2k16 game(Phone phone) {
		return new BottleFlip2k16(phone, phone, phone, phone, phone);
	}

	/** Runs the game until it ends; the steps must end it, or the run fails after 10 s. */
	static void run(final BottleFlip2k16 game, final Steps steps) throws Throwable {
		// A fresh folder each run, so no stored best carries over between tests.
		prefsDir = Files.createTempDirectory("prefs").toFile();
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch ended = new CountDownLatch(1);
		Thread driver = new Thread(() -> {
			try {
				long end = System.currentTimeMillis() + 15000;
				while (game.getScreen() == null) { // create() has run on this game's own Gdx.app
					assertTrue("the game did not start", System.currentTimeMillis() < end);
					Thread.sleep(20);
				}
				steps.run();
				// The steps have 10 s after they return to end the game.
				assertTrue("the game did not end", ended.await(10, TimeUnit.SECONDS));
			} catch (Throwable t) {
				failure[0] = t;
				// The window is closed only if it is still open, so that the blocking constructor
				// below returns.
				if (ended.getCount() > 0) Gdx.app.exit();
			}
		});
		driver.start();
		Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
		config.setPreferencesConfig(prefsDir.getPath(), FileType.Absolute);
		try {
			// This blocks until the game exits.
			new Lwjgl3Application(game, config);
		} finally {
			// Counting down in finally frees the driver even if the game throws. The join means
			// failure is read only after the driver is done.
			ended.countDown();
			driver.join();
		}
		// A failure from the driver thread is rethrown here so JUnit sees it.
		if (failure[0] != null) throw failure[0];
	}

	static <T> T onRender(Callable<T> step) throws Exception {
		FutureTask<T> task = new FutureTask<>(step);
		Gdx.app.postRunnable(task);
		try {
			return task.get(10, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// The step's own exception is thrown. An Error, such as a failed assertion, stays
			// wrapped in ExecutionException.
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	static void onRender(Steps step) throws Exception {
		onRender(() -> { step.run(); return null; });
	}

	static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		// The condition is checked on the render thread, every 20 ms, for up to 15 s.
		while (!onRender(condition)) {
			assertTrue(what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static <T extends Screen> T awaitScreen(BottleFlip2k16 game, Class<T> type) throws Exception {
		await("no " + type.getSimpleName(), () -> type.isInstance(game.getScreen()));
		return type.cast(game.getScreen());
	}

	static void storeBest(int best) throws Exception {
		// flush writes the value into prefsDir, so saved() can see it.
		onRender(() -> Gdx.app.getPreferences("My Preferences").putInteger("score", best).flush());
	}

	/** The preferences as written on disk. */
	static Preferences saved() {
		// Read fresh from the file, so it shows only flushed values.
		return new Lwjgl3Preferences(new Lwjgl3FileHandle(new File(prefsDir, "My Preferences"), FileType.Absolute));
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField finds only fields declared on the object's own class, not inherited
		// ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** The screen point, y down, of a world point under the screen's camera. */
	static Vector3 toScreen(Object screen, float x, float y) throws Exception {
		Vector3 point = GameHarness.<OrthographicCamera>field(screen, "camera").project(new Vector3(x, y, 0));
		// project gives y up from the bottom, while touches use y down. With a height of 800, a
		// projected y of 100 becomes 700.
		point.y = Gdx.graphics.getHeight() - point.y;
		return point;
	}

	/** On the render thread: a touch down then up at the centre of a square button. */
	static void tapButton(Object screen, Vector2 corner, float size) throws Exception {
		Vector3 at = toScreen(screen, corner.x + size / 2, corner.y + size / 2);
		Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
		Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
	}

	/** On the render thread: an instant swipe from a screen point, 200 px upward. */
	static void swipeUp(int screenX, int screenY) {
		Gdx.input.getInputProcessor().touchDown(screenX, screenY, 0, 0);
		// No frame runs between down and up, so the swipe takes no time.
		Gdx.input.getInputProcessor().touchUp(screenX, screenY - 200, 0, 0);
	}

	static Play openPlay(BottleFlip2k16 game) throws Exception {
		MainMenu menu = awaitScreen(game, MainMenu.class);
		onRender(() -> tapButton(menu, menu.playPosition, menu.bigButtonSize));
		return awaitScreen(game, Play.class);
	}

	static Body bottle(Play play) throws Exception {
		return field(play, "bottle");
	}

	/** Waits for the bottle to rest on the desk, and gives its screen point. */
	static Vector3 restingBottle(Play play) throws Exception {
		Thread.sleep(500); // it is still, too, in the moment before it starts to fall
		// Both the vertical and the angular speed must be under 0.001.
		await("the bottle does not rest", () -> Math.abs(bottle(play).getLinearVelocity().y) < 0.001f
				&& Math.abs(bottle(play).getAngularVelocity()) < 0.001f);
		// x is taken as 0, where land() also puts the bottle.
		return onRender(() -> toScreen(play, 0, bottle(play).getPosition().y));
	}

	/** On the render thread: the bottle comes to rest at an angle and the landing is judged. */
	static void land(Play play, float angle) throws Exception {
		Body bottle = bottle(play);
		// The angle is in radians; the tests use PI2 as upright, PI as on the cap and HALF_PI as
		// on its side.
		bottle.setTransform(0, bottle.getPosition().y, angle);
		bottle.setLinearVelocity(0, 0);
		bottle.setAngularVelocity(0);
		// The landing is judged at once, without waiting for a physics step.
		play.checkResults();
	}

	static void exit() {
		Gdx.app.exit();
	}

}
