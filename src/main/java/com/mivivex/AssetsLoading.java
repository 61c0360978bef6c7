/*
 * Keeps the atlas, UI skin and textures used from the loading screen onward in one static
 * AssetManager that every screen reads. load() swaps in a new manager and queues each path, but
 * nothing is loaded until a caller pumps manager.update() or finishLoading(). The Loading screen
 * does that pumping before it opens the main menu. Screens then fetch assets with manager.get and
 * these path constants, and the game's dispose frees them at exit.
 */
package com.mivivex;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetsLoading {
    
    
    
    //----------Textures----------//
    
    public static AssetManager manager = new AssetManager();
    /**
     * The skin below names this atlas, so the atlas must be queued in the same manager.
     */
    public static final String textureAtlas = "ui/atlas.pack";
    public static final String skin = "ui/menuSkin.json";
    public static final String bottleNormal = "images/Bottle.png";
    public static final String bottleBronze = "images/BottleBronze.png";
    public static final String bottleSilver = "images/BottleSilver.png";
    public static final String bottleGold = "images/BottleGold.png";
    public static final String capMedal = "images/capMedal.png";
    public static final String desk = "images/Desk.png";
    public static final String leaderboardButton = "images/Leaderboard.png";
    public static final String shareButton = "images/Share.png";
    public static final String rateButton = "images/Rate.png";
    public static final String playButton = "images/Play.png";
    
    
    
    //----------Methods----------//
    
    
    public static void load(){
        
        // A fresh manager replaces the previous one, which is disposed first with its assets.
        dispose();
        manager = new AssetManager();
        // load only queues requests; the Loading screen's update() calls do the actual reading
        // over several frames.
        manager.load(textureAtlas, TextureAtlas.class);
        // SkinParameter tells the skin loader to take its regions from the atlas at textureAtlas
        // rather than from an atlas of its own.
        manager.load(skin, Skin.class, new SkinLoader.SkinParameter(textureAtlas));
        manager.load(bottleNormal, Texture.class);
        manager.load(bottleBronze, Texture.class);
        manager.load(bottleSilver, Texture.class);
        manager.load(bottleGold, Texture.class);
        manager.load(capMedal, Texture.class);
        manager.load(desk, Texture.class);
        manager.load(leaderboardButton, Texture.class);
        manager.load(shareButton, Texture.class);
        manager.load(rateButton, Texture.class);
        manager.load(playButton, Texture.class);
        
    }
    
    
    /**
     * Frees the current manager and every asset it loaded. load calls it before replacing the
     * manager, and the game calls it at exit.
     */
    public static void dispose(){
        
        manager.dispose();
        
    }
    
}
