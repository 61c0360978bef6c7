/*
 * Main menu screen: it draws the desk, a bottle whose look follows the stored best score, and four
 * buttons, with title and best-score labels on a scene2d stage. The constructor loads menu sounds
 * synchronously. show() reads the best score, builds a camera about 2.67 world units tall, places
 * everything in those units, and installs a handler that hit-tests each tap against the button
 * squares. Play hands over to the Play screen, rate and leaderboard call platform hooks, and share
 * sets a flag that render() turns into a screenshot. AssetsLoading must already be fully loaded.
 */
package com.mivivex.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.mivivex.AssetsLoading;
import com.mivivex.AssetsMainMenu;
import com.mivivex.BottleFlip2k16;
import com.mivivex.InputController;

public class MainMenu implements Screen {
    
    
    
    //----------Variables----------//
    
    private BottleFlip2k16 mBfc;
    /**
     * The best score is read here under the key "score", and reset here too.
     */
    Preferences prefs = Gdx.app.getPreferences("My Preferences");
    private SpriteBatch batch;
    final float bottleRatio = 0.325f;
    final float bottleWidth = 0.15f;
    /**
     * 0.15 / 0.325 ≈ 0.4615 world units, which keeps a 0.325 width-to-height ratio.
     */
    final float bottleHeight = bottleWidth / bottleRatio;
    final float deskOffset = 0.02f;
    private Sprite deskSprite;
    Vector2 leaderboardPosition;
    Vector2 sharePosition;
    Vector2 ratePosition;
    Vector2 playPosition;
    /**
     * The Y values are fractions of the viewport height measured from its bottom edge. The X
     * values below are fractions of the viewport width measured from its left edge.
     */
    final float playPositionValueY = 0.4f;
    final float ratePositionValueY = 0.45f;
    final float leaderboardPositionValueY = 0.55f;
    final float sharePositionValueY = 0.45f;
    final float ratePositionValueX = 0.2f;
    final float sharePositionValueX = 0.8f;
    /**
     * The desk's top edge, which is also where the bottle's base stands.
     */
    float deskPositionY;
    float smallButtonSize;
    float bigButtonSize;
    int scoreAllTimeHigh;
    String scoreAllTimeHighAsString;
    /**
     * Seconds of frame time gathered since the share tap. The touch handler sets the flag below,
     * and render clears it after capturing.
     */
    float screenshotDelayTime = 0;
    boolean screenshotDelay = false;
    /**
     * These are fractions of screen pixels for the stage tables, not world units.
     */
    final float scorePosition = 0.8f;
    final float scoreHeadingPosition = 0.8666667f;
    final float titlePosition = 0.94166666f;
    Label score;
    Label scoreHeading;
    Label title;
    private Table tableScore;
    private Table tableScoreHeading;
    private Table tableTitle;
    private World world;
    private OrthographicCamera camera;
    private Sprite leaderboardSprite;
    private Sprite bottleSprite;
    private Sprite shareSprite;
    private Sprite rateSprite;
    private Sprite playSprite;
    private Stage stage;
    private Skin skin;
    
    
    //----------Methods----------//
    
    public MainMenu(BottleFlip2k16 bfc) {
        this.mBfc = bfc;
        
        // finishLoading blocks until every sound is in, so clickSound can be fetched on the very
        // first tap. Each new MainMenu rebuilds the sound manager.
        AssetsMainMenu.load();
        AssetsMainMenu.manager.finishLoading();
        
    }
    
    @Override
    public void show() {

        {
            // With no stored score, the field's current value is kept (0 on first show). A stored
            // score of 5000 or more is reset to 0 and flushed back.
            scoreAllTimeHigh = prefs.getInteger("score",scoreAllTimeHigh);
            if (scoreAllTimeHigh>=5000){
                
                scoreAllTimeHigh = 0;
                prefs.putInteger("score", scoreAllTimeHigh);
                prefs.flush();
                
            }
        }
        
        scoreAllTimeHighAsString = scoreAllTimeHigh + "";

        // #Setup Camera
        {
            camera = new OrthographicCamera();
            // The camera stays centred at the origin, so the view spans y ≈ −1.333 to 1.333. Width
            // follows the real aspect: 1080×1920 gives 1.5, and 768×1024 gives 2.0.
            camera.viewportHeight = 2.6666667f;
            camera.viewportWidth = camera.viewportHeight / Gdx.graphics.getHeight() * Gdx.graphics.getWidth();
            camera.update();
        }

        // #Setup Box2d
        {

            world = new World(new Vector2(0, -9.81f), true);

        }

        // #Setup Batch
        {

            batch = new SpriteBatch();

        }
        
        stage = new Stage();

        // #Setup Elements
        {

            // Buttons are squares. On the 2.667-high view, small is 2.667/5×9/16 = 0.3 and big is
            // 2.667/3×9/16 = 0.5 units.
            smallButtonSize = camera.viewportHeight / 5 / 16 * 9;
            bigButtonSize = camera.viewportHeight / 3 / 16 * 9;

            // −(2.667×0.35) + 0.02 ≈ −0.913.
            deskPositionY = -(camera.viewportHeight * 0.35f) + deskOffset;

            deskSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.desk, Texture.class));

            leaderboardSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.leaderboardButton, Texture.class));

            shareSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.shareButton, Texture.class));

            rateSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.rateButton, Texture.class));
            
            playSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.playButton, Texture.class));
            
            // Bottle by best score: below 10 normal, 10–24 bronze, 25–49 silver, 50 and up gold.
            // The branches cover every int, so bottleSprite is always set.
            if (scoreAllTimeHigh<10){
                
                bottleSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.bottleNormal, Texture.class));
            
            } else if (scoreAllTimeHigh<25){
                
                bottleSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.bottleBronze, Texture.class));
                
            } else if (scoreAllTimeHigh<50){
                
                bottleSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.bottleSilver, Texture.class));
                
            } else if (scoreAllTimeHigh>=50){
                
                bottleSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.bottleGold, Texture.class));
                
            }
            
            // Positions are bottom-left corners in world units. Play is centred horizontally, with
            // its bottom at 40% of the view height: −1.333 + 1.067 ≈ −0.267.
            playPosition = new Vector2(camera.position.x - bigButtonSize / 2, camera.position.y - camera.viewportHeight / 2 + camera.viewportHeight * playPositionValueY);
            // Rate is centred on 20% of the width, and its bottom sits half a button above 45% of
            // the height: 0.15 − 1.333 + 1.2 ≈ 0.017.
            ratePosition = new Vector2(camera.position.x - smallButtonSize / 2 - camera.viewportWidth / 2 + camera.viewportWidth * ratePositionValueX, camera.position.y + smallButtonSize / 2 - camera.viewportHeight / 2 + camera.viewportHeight
                    * ratePositionValueY);
            // Leaderboard is centred horizontally, with its bottom half a button above 55% of the
            // height (≈ 0.283).
            leaderboardPosition = new Vector2(camera.position.x - smallButtonSize / 2, camera.position.y + smallButtonSize / 2 - camera.viewportHeight / 2 + camera.viewportHeight
                    * leaderboardPositionValueY);
            // Share mirrors rate at 80% of the width, at the same height.
            sharePosition = new Vector2(camera.position.x - smallButtonSize / 2 - camera.viewportWidth / 2 + camera.viewportWidth * sharePositionValueX, camera.position.y + smallButtonSize / 2 - camera.viewportHeight / 2 + camera.viewportHeight
                    * sharePositionValueY);
        }
        
        // drawHeadings styles and re-adds the labels that createHeadings creates, so
        // createHeadings must run first.
        createHeadings();
        drawHeadings();
        
       // The handler captures this screen's camera and button positions, so taps are tested in the
       // same world units the buttons are drawn in.
       Gdx.input.setInputProcessor(new InputController() {

           @Override
           public boolean keyDown(int keycode) {
                   
                   switch (keycode){
                           case Keys.BACK: 
                               Gdx.app.exit();
                           default: break;
                   }
               // Every key event is reported as handled, not only BACK.
               return true;
           }
           
           @Override
           public boolean touchDown(int screenX, int screenY, int pointer, int button) {

               
               Vector3 input = new Vector3(screenX, screenY, 0);
               // unproject turns screen pixels, whose y runs downward, into world units with y
               // upward. The comparisons below are strict, so a tap exactly on a button edge
               // misses.
               camera.unproject(input);

               
               //----------Start Game Button----------//
               if (playPosition.x<input.x&&playPosition.x+bigButtonSize>input.x&&playPosition.y<input.y&&playPosition.y+bigButtonSize>input.y){

                   // Play switches screens and then frees this one's batch, stage and world.
                   if (mBfc.soundEnabled)
                       AssetsMainMenu.manager.get(AssetsMainMenu.clickSound, Sound.class).play();
                   ((Game) Gdx.app.getApplicationListener()).setScreen(new Play(mBfc));
                   MainMenu.this.dispose();

               }

               //----------Rate Button----------//
               if (ratePosition.x<input.x&&ratePosition.x+smallButtonSize>input.x&&ratePosition.y<input.y&&ratePosition.y+smallButtonSize>input.y){
                   
                   // Shows the rate toast first, then calls the rate hook.
                   if (mBfc.soundEnabled)
                       AssetsMainMenu.manager.get(AssetsMainMenu.clickSound, Sound.class).play();
                   mBfc.mToast.rateToast();
                   mBfc.mRate.rateMe();

               }

               //----------Leaderboard Button----------//
               if (leaderboardPosition.x<input.x&&leaderboardPosition.x+smallButtonSize>input.x&&leaderboardPosition.y<input.y&&leaderboardPosition.y+smallButtonSize>input.y){
                   
                   if (mBfc.soundEnabled)
                       AssetsMainMenu.manager.get(AssetsMainMenu.clickSound, Sound.class).play();
                   // On each tap this calls onStart, submits the stored best score, then opens the
                   // leaderboard, in that order.
                   mBfc.mActionResolver.onStart();
                   mBfc.mActionResolver.submitScore(scoreAllTimeHigh);
                   mBfc.mActionResolver.getLeaderboardGPGS();
                   
               }

               //----------Share Button----------//
               if (sharePosition.x<input.x&&sharePosition.x+smallButtonSize>input.x&&sharePosition.y<input.y&&sharePosition.y+smallButtonSize>input.y){
                   
                   if (mBfc.soundEnabled)
                       AssetsMainMenu.manager.get(AssetsMainMenu.clickSound, Sound.class).play();
                   
                   // The capture waits for render, about 0.1 s later, instead of running inside
                   // this input callback.
                   mBfc.mToast.screenshotToast();
                   screenshotDelay = true;
                   
               }
               
               // Every touch is consumed, whether or not it hit a button.
               return true;
               
           }

       });

    }
    
    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0.9019608f, 0.9764706f, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // The desk fills a full viewport-sized rectangle whose top edge is deskPositionY, so it
        // covers everything below the bottle's base.
        batch.draw(deskSprite, camera.position.x - (camera.viewportWidth / 2), deskPositionY - camera.viewportHeight, camera.viewportWidth, camera.viewportHeight);
        // The bottle is centred horizontally, with its base on the desk's top edge.
        batch.draw(bottleSprite, camera.position.x-bottleWidth/2, deskPositionY, bottleWidth, bottleHeight);
        batch.draw(playSprite, playPosition.x, playPosition.y, bigButtonSize, bigButtonSize);
        batch.draw(rateSprite, ratePosition.x, ratePosition.y, smallButtonSize, smallButtonSize);
        batch.draw(leaderboardSprite, leaderboardPosition.x, leaderboardPosition.y, smallButtonSize, smallButtonSize);
        batch.draw(shareSprite, sharePosition.x, sharePosition.y, smallButtonSize, smallButtonSize);
        batch.end();
        // The stage is drawn after the batch, so the labels sit over the sprites. It uses its own
        // pixel viewport, not this camera.
        stage.draw();
        
        // wait a short moment after the share tap before grabbing the frame
        if (screenshotDelay){
            
            screenshotDelayTime += delta;
            
            // Frame times add up toward 0.1 s, so at 60 fps the capture runs about six frames
            // after the tap.
            if (screenshotDelayTime>=0.1f){
                // Reads the whole back buffer as RGBA bytes. The true flag flips the rows so the
                // image is upright, because OpenGL rows start at the bottom.
                byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);
                
                Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
                // Copies width×height×4 bytes into the pixmap's own buffer before encoding.
                BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
                
                // Each share overwrites the same external file, and that path string is what the
                // share hook receives.
                PixmapIO.writePNG(Gdx.files.external("mypixmap.png"), pixmap);
                pixmap.dispose();
                
                mBfc.mShare.shareImage(Gdx.files.external("mypixmap.png").toString());
                // Both values are reset so the next share tap waits its own 0.1 s.
                screenshotDelayTime = 0;
                screenshotDelay = false;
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
        // The sprite textures belong to AssetsLoading.manager and the sounds to
        // AssetsMainMenu.manager, so only objects made here are freed.
        world.dispose();
        batch.dispose();
        stage.dispose();
    }

    /**
     * Builds three tables in stage pixel coordinates and the score, heading and title labels,
     * using skin styles "300", "100" and "250". Only the score label is placed here; drawHeadings
     * fills all three tables.
     */
    public void createHeadings() {

        skin = AssetsLoading.manager.get(AssetsLoading.skin, Skin.class);

        tableScore = new Table(skin);
        // Zero-size bounds make the table's content centre on that point: half the screen width
        // across and 80% of the height up.
        tableScore.setBounds(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * scorePosition, 0, 0);
        tableScoreHeading = new Table(skin);
        tableScoreHeading.setBounds(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * scoreHeadingPosition, 0, 0);
        tableTitle = new Table(skin);
        tableTitle.setBounds(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * titlePosition, 0, 0);
        score = new Label(scoreAllTimeHighAsString, skin,"300");
        scoreHeading = new Label("Best Score", skin,"100");
        title = new Label(BottleFlip2k16.TITLE, skin,"250");
        
        tableScore.add(score);
        
        stage.addActor(tableScore);
        stage.addActor(tableScoreHeading);
        stage.addActor(tableTitle);

    }

    /**
     * Each table is cleared before its label is re-added, so the score label, already added by
     * createHeadings, ends up in its table only once. Font scale is width/1440, so a screen 1080
     * px wide gives 0.75.
     */
    public void drawHeadings() {
        
        tableScore.clear();
        tableScoreHeading.clear();
        tableTitle.clear();
        score.setText(scoreAllTimeHighAsString);
        score.setFontScale(Gdx.graphics.getWidth() / 1440f);
        // The score and title share one dark colour, and the heading uses a lighter one.
        score.setColor(0.12941177f,0.40392157f,0.47058824f,1);
        scoreHeading.setText("Best Score");
        scoreHeading.setFontScale(Gdx.graphics.getWidth() / 1440f);
        scoreHeading.setColor(0.3764706f,0.62352943f,0.6745098f,1);
        title.setText(BottleFlip2k16.TITLE);
        title.setFontScale(Gdx.graphics.getWidth() / 1440f);
        title.setColor(0.12941177f,0.40392157f,0.47058824f,1);
        tableScore.add(score);
        tableScoreHeading.add(scoreHeading);
        tableTitle.add(title);
        
        
    }

}
