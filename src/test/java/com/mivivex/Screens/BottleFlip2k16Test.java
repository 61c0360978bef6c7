/*
 * Drives the real game in a desktop window through GameHarness to check start-up: the splash then
 * the menu, the window size, the start-up banner request, and that closing empties the asset
 * managers. Each run blocks until the window closes, so every step list ends the game.
 */
package com.mivivex.Screens;

import static com.mivivex.Screens.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.mivivex.AssetsLoading;
import com.mivivex.AssetsMainMenu;
import com.mivivex.AssetsPlay;
import com.mivivex.BottleFlip2k16;
import java.util.Arrays;
import org.junit.Test;

public class BottleFlip2k16Test {

	@Test
	public void startShowsTheSplashForASecondThenTheMenu() throws Throwable {
		Phone phone = new Phone();
		BottleFlip2k16 game = new BottleFlip2k16(null, phone, phone, phone, phone);
		run(game, () -> {
			Loading loading = onRender(() -> (Loading) game.getScreen());
			// The private sprite is read by reflection to learn which file the splash texture came
			// from.
			FileTextureData splash = (FileTextureData) GameHarness.<Sprite>field(loading, "backgroundSprite").getTexture().getTextureData();
			assertEquals("images/Loading - 16x9.png", splash.getFileHandle().path());
			awaitScreen(game, MainMenu.class);
			// At least 1000 ms must pass between loading.startTime and the menu appearing.
			assertTrue(System.currentTimeMillis() - loading.startTime >= 1000);
			assertEquals(BottleFlip2k16.WIDTH, (int) onRender(() -> Gdx.graphics.getWidth()));
			assertEquals(BottleFlip2k16.HEIGHT, (int) onRender(() -> Gdx.graphics.getHeight()));
			exit();
		});
	}

	@Test
	public void bannerIsAskedForAtStartOnlyWhenConnected() throws Throwable {
		Phone offline = new Phone();
		// With exit as the only step, the window closes right after start-up, so only start-up
		// calls can be recorded.
		run(game(offline), GameHarness::exit);
		assertTrue(offline.calls.isEmpty());
		Phone online = new Phone();
		// Phone reports no wifi, so this flag alone makes the run connected.
		online.dataConnected = true;
		run(game(online), GameHarness::exit);
		assertEquals(Arrays.asList("showBannerAd"), online.calls);
	}

	@Test
	public void closingDisposesTheThreeAssetManagers() throws Throwable {
		AssetManager[] managers = new AssetManager[3];
		BottleFlip2k16 game = game(new Phone());
		run(game, () -> {
			openPlay(game);
			// The managers are taken after Play opens, so all three have loaded. They are checked
			// once run returns and the window has closed.
			managers[0] = AssetsLoading.manager;
			managers[1] = AssetsMainMenu.manager;
			managers[2] = AssetsPlay.manager;
			exit();
		});
		for (AssetManager manager : managers) {
			assertEquals(0, manager.getLoadedAssets());
		}
	}

}
