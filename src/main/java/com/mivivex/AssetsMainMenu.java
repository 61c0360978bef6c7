/*
 * Keeps the five sound effects in a static AssetManager of their own, rebuilt on each load().
 * MainMenu's constructor calls load() and then finishLoading(), so the sounds are ready before
 * that screen is shown. The menu plays clickSound on button taps when sound is enabled.
 */
package com.mivivex;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class AssetsMainMenu {
    
    
    
    //----------Sounds----------//
    
    public static AssetManager manager = new AssetManager();
    public static final String clickSound = "sounds/click.wav";
    public static final String failSound = "sounds/fail.wav";
    public static final String jumpSound = "sounds/jump.wav";
    public static final String medalSound = "sounds/medal.wav";
    public static final String winSound = "sounds/win.wav";
    
    
    
    //----------Methods----------//
    
    
    public static void load(){
       
        // A fresh manager replaces the previous one, which is disposed first with its assets.
        dispose();
        manager = new AssetManager();
        manager.load(clickSound, Sound.class);
        manager.load(failSound, Sound.class);
        manager.load(jumpSound, Sound.class);
        manager.load(medalSound, Sound.class);
        manager.load(winSound, Sound.class);
        
    }
    
    
    /**
     * Frees the manager and its sounds; load and the game's exit both call it.
     */
    public static void dispose(){
        
        manager.dispose();
        
    }
    
}
