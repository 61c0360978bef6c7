/*
 * Keeps the medal, sound-toggle and cap-medal textures in a separate static AssetManager that
 * load() builds anew. Nothing is read until a caller pumps manager.update() or finishLoading(),
 * and textures must be fetched through manager.get with these path constants.
 */
package com.mivivex;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class AssetsPlay {
    
    
    
    //----------Textures----------//
    
    public static AssetManager manager = new AssetManager();
    public static final String medalBronze = "images/MedalBronze.png";
    public static final String medalSilver = "images/MedalSilver.png";
    public static final String medalGold = "images/MedalGold.png";
    public static final String soundOff = "images/SoundOff.png";
    public static final String soundOn = "images/SoundOn.png";
    /**
     * This is the same file as AssetsLoading.capMedal. The managers are separate, so each one
     * loads and disposes its own copy.
     */
    public static final String capMedal = "images/capMedal.png";
    
    
    
    //----------Methods----------//
    
    
    public static void load(){
        
        // A fresh manager replaces the previous one, which is disposed first with its assets.
        dispose();
        manager = new AssetManager();
        manager.load(medalBronze, Texture.class);
        manager.load(medalSilver, Texture.class);
        manager.load(medalGold, Texture.class);
        manager.load(soundOff, Texture.class);
        manager.load(soundOn, Texture.class);
        manager.load(capMedal, Texture.class);
        
    }
    
    
    /**
     * Called by load before replacing the manager, and by the game at exit.
     */
    public static void dispose(){
        
        manager.dispose();
        
    }
    
}
