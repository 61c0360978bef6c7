/*
 * Splash screen shown first. It picks a background image by screen aspect ratio and starts
 * AssetsLoading.load(). Each frame it draws the splash and, once at least one second has passed,
 * advances the asset queue. When the queue reports done, it switches the game to MainMenu and
 * disposes its own batch and splash texture, so the splash stays up for at least one second even
 * if loading is quick.
 */
package com.mivivex.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivivex.AssetsLoading;
import com.mivivex.BottleFlip2k16;

public class Loading implements Screen {
    
    
    
    //----------Variables----------//
    
    float bottleWidth = 0.15f;
    private BottleFlip2k16 mBfc;
    private SpriteBatch batch;
    private Sprite backgroundSprite;
    private OrthographicCamera camera;
    long startTime;
    
    
    //----------Methods----------//
    
    public Loading(BottleFlip2k16 bfc) {

        this.mBfc = bfc;

    }
    
    @Override
    public void show() {
        
        camera = new OrthographicCamera();
        camera.viewportWidth = bottleWidth * 10;
        // The height keeps a fixed 9:16 shape whatever the real screen is: 1.5 / 9 × 16 ≈ 2.667
        // units.
        camera.viewportHeight = (camera.viewportWidth / 9) * 16;
        camera.update();

        batch = new SpriteBatch();

        final float screenRatio = (float) Gdx.graphics.getHeight()/Gdx.graphics.getWidth();
        
        System.out.println(screenRatio);
        // A height/width ratio above 1.4 counts as tall: 1920/1080 ≈ 1.78 picks 16x9, while
        // 1024/768 ≈ 1.33 picks 4x3.
        if (screenRatio>1.4f){
            backgroundSprite = new Sprite(new Texture("images/Loading - 16x9.png"));
            System.out.println("16x9");
        }
        else{
            backgroundSprite = new Sprite(new Texture("images/Loading - 4x3.png"));
            System.out.println("4x3");
        }
        
        startTime = System.currentTimeMillis();
        
        AssetsLoading.load();

    }
    
    @Override
    public void render(float delta) {
        
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.draw(backgroundSprite, camera.position.x - camera.viewportWidth/2, camera.position.y - camera.viewportHeight/2, camera.viewportWidth, camera.viewportHeight);
        batch.end();
        
        // Each update() call loads one step and returns true only when the queue is empty, so
        // loading advances only on frames after the first second.
        if (System.currentTimeMillis()-startTime>=1000){
        if (AssetsLoading.manager.update()) {
           ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(mBfc));
           // The splash texture was created directly rather than through a manager, so it must be
           // freed here.
           this.dispose();
           System.out.println("DISPOSED");
        }
        }

    }
    
    @Override
    public void resize(int width, int height) {
        
    }
    
    @Override
    public void pause() {
        
    }
    
    @Override
    public void resume() {
        
    }
    
    @Override
    public void hide() {
        
    }
    
    @Override
    public void dispose() {
      batch.dispose();
      backgroundSprite.getTexture().dispose();
    }
    
}
