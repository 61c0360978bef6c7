package com.mivivex.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.mivivex.AssetsLoading;
import com.mivivex.AssetsMainMenu;
import com.mivivex.AssetsPlay;
import com.mivivex.BottleFlip2k16;
import com.mivivex.InputController;

public class Play implements Screen{

    private OrthographicCamera camera;

    private SpriteBatch batch, batchMedal, secondBatchMedal;
    private Sprite deskSprite, bottleSprite, medalSprite, secondMedalSprite, muteSprite, unMuteSprite;

    private World world;
    private Body bottle, desk;

    private Vector2 touchDownHeight = new Vector2();
    private final float TIMESTEP = 1 / 60f;
    private final int VELOCITYITERATIONS = 8, POSITIONITERATIONS = 3;
    private Array<Body> tmpBodies = new Array<Body>();

    // Below are bottle and camera manipulation variables likely to be changed for optimal gameplay
    float rotationVariable = .8f;                   // Rotational force of the bottle after flipping
    float maxHeightForce = -2150f;                   // Maximum force with which the bottle can be dropped
    float angularDamp = 1.5f;                       // Resistance to rotation (lower value = spins for longer before stopping)
    float linearDamp = 3f;                       // Resistance to horizontal movement
    float heightMultiplier = 1000f;                 // This value multiplies the vertical screen swipe to determine how hard the bottle is thrown up
    float bottleRatio = (.325f);                   // Change ONLY this variable if we need to resize the bottle (other variables adapt proportionally)
    float bottleWidth = (.15f);
    float bottleHeight = (bottleWidth / bottleRatio);
    float deskPositionY = 0.0f;

    float medalPositionY = 0f;
    float medalSizeX = 0f;
    float medalSizeY = 0f;

    private Skin skin;
    private Table tableScore;
    private Table tableCurrentBestScore;
    Label score;
    Label currentBest;
    float scorePosition = 0.75f;
    float currentBestScorePosition = 0.81666666666666666666666666666667f;

    Preferences prefs = Gdx.app.getPreferences("My Preferences");

    int scoreCurrent = 0;
    int scoreCurrentBest = 0;
    int scoreAllTimeHigh = 0;

    String scoreCurrentAsString = "" + scoreCurrent;
    String scoreCurrentBestAsString = "" + scoreCurrentBest;
    String scoreAllTimeHighAsString = "" + scoreAllTimeHigh;

    float currentY = 0f;
    float currentAngle = 0f;

    long touchDownTime = 0;
    long touchDragTime = 0;

    boolean needToCheck = false;
    boolean bottleTouched = false;
    boolean allowBottleTouch = true;
    boolean showScore = false;
    boolean displayMedal = false;
    boolean displayTwoMedals = false;
    boolean bBronze = true; // Is used in order to detect when it is time to issue bronze/only 1 medal easter egg
    boolean bSilver = true; // Is used in order to detect when it is time to issue silver/only 1 medal easter egg
    boolean bGold = true;   // Is used in order to detect when it is time to issue gold/only 1 medal easter egg

    boolean checkRoll = false;
    int checkRollCount = 0;

    float medalTime = 0;
    float timetoFadeOut = 0.5f;
    float timetoFadeIn = 0.2f;
    float fadeAlpha = 0;
    boolean fadeMedal = false;
    Vector2 mutePosition;
    float smallButtonSize;

    private Stage stage;

    public Play(BottleFlip2k16 bfc) {
        this.mBfc = bfc;
        AssetsPlay.load();
        AssetsPlay.manager.finishLoading();
    }

    @Override
    public void show() {
        // The stored best is read at each show(); the session bests start from 0.
        scoreAllTimeHigh = prefs.getInteger("score", scoreAllTimeHigh);
        scoreAllTimeHighAsString = "" + scoreAllTimeHigh;
        /** We will use Orthographic Camera here
         * World dimensions need to be independent of screen resolution
         * We shall preserve the camera aspect ratio thus maintaining the "background" ratio and our gameplay
         * To ensure this we will Cap the viewport height to a constant size and adapt the viewport width
         * To maintain the 9:16 screen ratio as well, we will have to multiply the image height by a 10:9 ratio*/
        camera = new OrthographicCamera();
        // The viewport height is set in world units from the bottle width: 0.15 * 10/9 * 16, about
        // 2.667. The width follows the screen aspect ratio, so on a 1080x1920 screen it is about
        // 1.5.
        camera.viewportHeight = (bottleWidth) * (10f / 9) * 16;
        camera.viewportWidth = camera.viewportHeight / Gdx.graphics.getHeight() * Gdx.graphics.getWidth();
        camera.update();

        world = new World(new Vector2(0, -9.81f), true);

        stage = new Stage();

        batch = new SpriteBatch();
        batchMedal = new SpriteBatch();
        batchMedal.setColor(1,1,1,fadeAlpha);
        secondBatchMedal = new SpriteBatch();
        secondBatchMedal.setColor(1,1,1,fadeAlpha);

        createScoreHeading();
        createDesk();
        createBottle();

        deskSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.desk, Texture.class));

        unMuteSprite = new Sprite(AssetsPlay.manager.get(AssetsPlay.soundOn, Texture.class));
        muteSprite = new Sprite(AssetsPlay.manager.get(AssetsPlay.soundOff, Texture.class));
        // The button side is a fifth of the viewport height scaled by 9/16, about 0.3 units, and
        // it sits in the top-right corner of the view.
        smallButtonSize = (camera.viewportHeight / 5) / 16 * 9;
        mutePosition = new Vector2(camera.position.x + camera.viewportWidth / 2 - smallButtonSize, camera.position.y + camera.viewportHeight / 2 - smallButtonSize);


        // This reduces to 0, which puts the bottom of the medal at the vertical centre of the
        // camera.
        medalPositionY = -camera.viewportHeight / 2 + camera.viewportHeight * .5f;

        medalSizeX = camera.viewportWidth * .2f;
        medalSizeY = medalSizeX * 1.632f; // bronze medal dimensions X and Y
        medalSprite = new Sprite(AssetsPlay.manager.get(AssetsPlay.medalBronze, Texture.class));
        secondMedalSprite = new Sprite(AssetsPlay.manager.get(AssetsPlay.capMedal, Texture.class));

        Gdx.input.setInputProcessor(new InputController() {
            @Override
            public boolean keyDown(int keycode) {
                switch(keycode) {
                    case Input.Keys.BACK:
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(mBfc));
                        Gdx.input.setCatchBackKey(true);
                        // Switch screens first and then free this screen's GL and physics
                        // resources; none of them may be used after this.
                        Play.this.dispose();
                        System.out.println("I DISPOSED");
                        break;
                    default:
                        break;
                }
                return true;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {

                camera.unproject(touchPoint.set(screenX, screenY, 0));
                // toggle sound when the mute button is tapped
                if (mutePosition.x < touchPoint.x && mutePosition.x + smallButtonSize > touchPoint.x && mutePosition.y < touchPoint.y && mutePosition.y + smallButtonSize > touchPoint.y) {
                    if (mBfc.soundEnabled){
                        mBfc.soundEnabled = false;

                    }else {
                        mBfc.soundEnabled = true;
                    }
                }
                touchDownHeight.set(screenX, screenY);
                touchDownTime = System.currentTimeMillis();


                checkBottleTouch(screenX, screenY);
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                Vector2 newTouch = new Vector2(screenX, screenY);
                Vector2 touchDragHeight = newTouch.cpy().sub(touchDownHeight);
                touchDragTime = System.currentTimeMillis() - touchDownTime;                        // get the time it took the finger to swipe the screen
                //Force
                touchDownHeight = newTouch;
                // 2392 px is the reference height where the modifier is 1. Below that the
                // shortfall is halved, so a 1196 px screen gives 1 - 0.5/2 = 0.75. Above it the
                // excess is halved, so a 4784 px screen gives 1 + (2 - 1)/2 = 1.5.
                float screenDistanceModifier = (Gdx.graphics.getHeight() / 2392f);                // measure how high you've dragged your finger as % of total screen - this is reduced to an even smaller value
                // in diffent steps in order to make screens look approximately equal when dragging from corner to corner
                if (screenDistanceModifier < 1f) {
                    screenDistanceModifier = 1f - (1f - screenDistanceModifier) / 2;
                } else if (screenDistanceModifier > 1f) {
                    screenDistanceModifier = 1f + (screenDistanceModifier - 1f) / 2;
                }
                float timeModifier = 3.4f;
                // Force is swipe length over swipe time. Upward swipes have a negative screen y,
                // so a throw gives a negative value. Example: a 600 px upward swipe in 200 ms on a
                // 2392 px tall screen gives (-600/1)/(200*3.4)*1000, about -882. A touchDragTime
                // of 0 makes this divide by zero and gives an infinite value, which the
                // maxHeightForce clamp in rotate() caps.
                float bottleHeightForce = ((touchDragHeight.y / screenDistanceModifier) / (touchDragTime * timeModifier)) * heightMultiplier;  // measure force as the length of swipe divided by time that it took to do the swipe
                // A throw is accepted only when the bottle is at rest (no spin, not falling), the
                // touch began on the bottle, and no earlier throw is still being judged.
                // allowBottleTouch stays false until checkResults settles the outcome.
                if (Math.abs(bottle.getAngularVelocity()) < 0.01f && bottleTouched && allowBottleTouch && bottle.getLinearVelocity().y > -.01f) {
                    // Swipes weaker than -300, or downward ones (positive force), are ignored, and
                    // allowBottleTouch stays true for the next try.
                    if (bottleHeightForce < -300) {
                        allowBottleTouch = false;
                        rotate(bottleHeightForce, touchDragHeight.x);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(230/255f,249/255f,1f,1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        world.step(TIMESTEP, VELOCITYITERATIONS, POSITIONITERATIONS);

        batch.setProjectionMatrix(camera.combined);
        batchMedal.setProjectionMatrix(camera.combined);
        secondBatchMedal.setProjectionMatrix(camera.combined);


        batch.begin();
        batch.draw(deskSprite, camera.position.x - camera.viewportWidth / 2, deskPositionY - camera.viewportHeight + deskOffset, camera.viewportWidth, camera.viewportHeight);


        if(mBfc.soundEnabled)
        {
            batch.draw(unMuteSprite, mutePosition.x, mutePosition.y, smallButtonSize , smallButtonSize);
            batch.flush();
        }
        else
        {
            batch.draw(muteSprite, mutePosition.x, mutePosition.y, smallButtonSize , smallButtonSize);
        }

        batch.end();


        //Draw Medal
        if (displayMedal) {
            batchMedal.begin();
            batchMedal.draw(medalSprite, camera.position.x - medalSizeX / 2, medalPositionY, medalSizeX, medalSizeY);
            batchMedal.end();

            // The medal fades in over timetoFadeIn seconds, holds until 0.75 s, then fades out
            // over timetoFadeOut. The alpha set here applies from the next begin(), so the first
            // drawn frame uses the previous value.
            if (fadeMedal == false) {
                medalTime += delta;
                fadeAlpha = medalTime / timetoFadeIn;
                if (fadeAlpha > 1) {
                    fadeAlpha = 1;
                    fadeMedal = true;
                    medalTime = 0;
                }
                batchMedal.setColor(1,1,1,fadeAlpha);
            }

            if (fadeMedal) {
                medalTime += delta;
                if (medalTime > 0.75f) {
                    fadeAlpha = 1 - ((medalTime-0.75f)/ timetoFadeOut);
                    if (fadeAlpha <  0) {
                        fadeAlpha = 0;
                        fadeMedal = false;
                        medalTime = 0;
                        displayMedal = false;
                        displayTwoMedals = false;
                    }
                }
                batchMedal.setColor(1,1,1,fadeAlpha);
            }
        }
        if (displayTwoMedals) {
            secondBatchMedal.begin();
            secondBatchMedal.draw(secondMedalSprite,camera.position.x + medalSizeX, medalPositionY, medalSizeX, medalSizeY);
            secondBatchMedal.end();

            // This shares medalTime, fadeAlpha and fadeMedal with the first medal, so when both
            // are shown each frame advances the timer twice and the fade runs about twice as fast.
            // Whichever of the two ends the fade hides both medals.
            if (fadeMedal == false) {
                medalTime += delta;
                fadeAlpha = medalTime / timetoFadeIn;
                if (fadeAlpha > 1) {
                    fadeAlpha = 1;
                    fadeMedal = true;
                    medalTime = 0;
                }
                secondBatchMedal.setColor(1,1,1,fadeAlpha);
            }

            if (fadeMedal) {
                medalTime += delta;
                if (medalTime > 0.75f) {
                    fadeAlpha = 1 - ((medalTime-0.75f)/ timetoFadeOut);
                    if (fadeAlpha <  0) {
                        fadeAlpha = 0;
                        fadeMedal = false;
                        medalTime = 0;
                        displayTwoMedals = false;
                        displayMedal = false;
                    }
                }
                secondBatchMedal.setColor(1,1,1,fadeAlpha);
            }
        }

        //Draw Score
        if (showScore == false){
            currentBest.addAction(Actions.fadeOut(0));
            score.addAction(Actions.fadeOut(0));
        }

        stage.act(delta);
        stage.draw();


        batch.begin();
        world.getBodies(tmpBodies);

        //Draw Objects with sprites
        for (Body body : tmpBodies) {
            if (body.getUserData() != null && body.getUserData() instanceof Sprite) {
                Sprite sprite = (Sprite) body.getUserData();
                sprite.setPosition(body.getPosition().x - sprite.getWidth() / 2, body.getPosition().y - sprite.getHeight() / 2);
                sprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
                sprite.draw(batch);
            }
        }
        batch.end();

        // The bottle is pinned to x = 0 every frame while keeping its height and angle, so it
        // cannot drift sideways or roll off the desk.
        currentY = bottle.getPosition().y;                                  // this will stop the bottle from rolling down hill
        currentAngle = bottle.getAngle();
        bottle.setTransform(0, currentY, currentAngle);

        if (needToCheck) {
            checkResults();
            System.out.println("Velocity: " + bottle.getAngularVelocity());
            System.out.println("Height: " + bottle.getPosition().y);
        }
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
        world.dispose();
        stage.dispose();
        batch.dispose();
        batchMedal.dispose();
        secondBatchMedal.dispose();
    }

    public void createDesk() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(0, 0);

        // The desk line sits 35% of the view height below the centre, about -0.933 units. The
        // bottle spawns 0.25 above it.
        deskPositionY = -camera.viewportHeight * 0.35f;

        ChainShape chainShape = new ChainShape();
        chainShape.createChain(new Vector2[]{new Vector2(-camera.viewportWidth / 2, deskPositionY), new Vector2(camera.viewportWidth / 2, deskPositionY)});

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = chainShape;
        fixtureDef.friction = .5f;
        fixtureDef.restitution = 0.0f;

        desk = world.createBody(bodyDef);
        desk.createFixture(fixtureDef);
        // The desk is kinematic and so does not respond to gravity anyway; it only provides a
        // static collision edge.
        desk.setGravityScale(0);

        chainShape.dispose();
    }
    public void createBottle() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(0, deskPositionY + 0.25f);
        bodyDef.angularDamping = angularDamp;
        bodyDef.linearDamping = linearDamp;

        PolygonShape polygonShape = new PolygonShape();
        polygonShape.setAsBox(bottleWidth / 2, bottleHeight / 2);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        // Very high friction stops the bottle from sliding on landing, so the result depends only
        // on rotation.
        fixtureDef.friction = 1E20F;
        fixtureDef.restitution = .1f;
        fixtureDef.density = 5.0f;

        bottle = world.createBody(bodyDef);
        bottle.createFixture(fixtureDef);

        bottleSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.bottleNormal, Texture.class));
        bottleSprite.setSize(bottleWidth, bottleHeight);
        bottleSprite.setOrigin(bottleSprite.getWidth() / 2, bottleSprite.getHeight() / 2);
        bottle.setUserData(bottleSprite);

        polygonShape.dispose();
    }
    Body bodyThatWasHit;
    Vector3 point = new Vector3();
    Vector3 touchPoint = new Vector3();
    public void checkBottleTouch(int screenX, int screenY) {
        point.set(screenX, screenY, 0);
        camera.unproject(point);
        // Both are cleared before the query, which sets bottleTouched only when it finds a hit,
        // so a touch that misses leaves it false.
        bodyThatWasHit = null;
        bottleTouched = false;
        // A 0.2 by 0.2 unit box around the touch; the callback then checks the exact point so that
        // only a fixture actually containing it counts.
        world.QueryAABB(callback, point.x - 0.1f, point.y - 0.1f, point.x + 0.1f, point.y + 0.1f);
        if (bodyThatWasHit != null) {
            bottleTouched = true;
        }
    }
    QueryCallback callback = new QueryCallback() {
        @Override
        public boolean reportFixture(Fixture fixture) {
            if (fixture.testPoint(point.x, point.y)) {
                bodyThatWasHit = fixture.getBody();
                // Returning false ends the query at the first fixture that contains the point.
                return false;
            } else {
                return true;
            }
        }
    };
    public void rotate(float force, float direction) {

        if(mBfc.soundEnabled){
            AssetsMainMenu.manager.get(AssetsMainMenu.jumpSound, Sound.class).play();
        }
        // On the first throw of a run the score and "Current Best" headings fade away while the
        // bottle is in flight.
        if(scoreCurrent == 0) {
            score.addAction(Actions.fadeOut(0.2f));
            currentBest.addAction(Actions.fadeOut(.2f));
        }
        // Force is negative for an upward swipe. Values below maxHeightForce are raised to it, so
        // -2150 is the strongest accepted force.
        float forceY = force;
        if (forceY < maxHeightForce) {
            forceY = maxHeightForce;
        }
        bottle.applyForceToCenter(0, forceY, true);
        // The spin direction follows the horizontal drag: a drag to the right turns one way, and a
        // drag to the left or straight up turns the other.
        if (direction > 0) {
            bottle.applyAngularImpulse(rotationVariable, true);
        } else {
            bottle.applyAngularImpulse(-rotationVariable, true);
        }
        needToCheck = true;
        checkRollCount = 0;
        checkRoll = false;
        bottleTouched = false;
    }
    public void checkResults() {
        // Uses the accumulated Box2D angle, which is not wrapped, so two full turns read as about
        // 720 degrees. The modulo tests below rely on this.
        float bottleAngle = (Math.abs(bottle.getAngle() * MathUtils.radiansToDegrees));                 // ignores all negative rotations of the bottle and converts radiants to degrees
        // Clamp the spin to plus or minus 11.5 rad/s every frame while a throw is being checked,
        // which keeps fast swipes from spinning the bottle too many times.
        if (bottle.getAngularVelocity() < -11.5) {                                                       // this if means: if angular velocity is less (faster) than -11.5 set angular velocity to -11.5 and if more (slower) than 11.5, set velocity at 11.5
            bottle.setAngularVelocity(-11.5f);
        }
        if (bottle.getAngularVelocity() > 11.5) {
            bottle.setAngularVelocity(11.5f);
        }
        // Stuck-bottle nudge: fires only once the bottle has fully stopped, is more than 367
        // degrees from upright and is not within about 5 degrees of a multiple of 90 (the +2 lets
        // a bottle at 358 to 362 degrees count as square). The 0.01 impulse pushes it further in
        // the direction it already leans so it settles onto a face.
        if (bottle.getAngularVelocity() == 0 && ((bottleAngle + 2 ) % 90f) > 5 && bottleAngle > 367) {
            if (bottle.getAngle() > 0) {
                bottle.applyAngularImpulse(0.01f, true);
            }
            if (bottle.getAngle() < 0) {
                bottle.applyAngularImpulse(-0.01f, true);
            }
            System.out.println("I got stuck");
        }
        // the below if apply extra angular velocity draw the bottle if it is a roll - the boolean checkRoll prevents this from happening every frame while bottle is on the ground
        if (bottle.getPosition().y < -0.675) {                                                      // this condition signifies that the bottle is going to hit the ground
            checkRoll = true;
        }
        if (checkRoll) {
            // The roll correction fires only once, five frames after the bottle first drops below
            // -0.675, and only if it is still spinning faster than 1 rad/s while near the desk. It
            // reverses the spin and boosts it by 25%, which stops a bottle from rolling through to
            // a flat landing.
            if (checkRollCount == 5 && bottle.getPosition().y > -0.683 && Math.abs(bottle.getAngularVelocity()) > 1) {
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@ I ROLLED @@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                bottle.setAngularVelocity(-1.25f * (bottle.getAngularVelocity()));
            }
            checkRollCount++;
        }
        // Landed upright after a full flip
        if (Math.abs(bottle.getAngularVelocity()) < 0.01f && ((bottleAngle + 2) % 360) < 5 && ((bottleAngle + 2) / 90) > 4) {
            bottle.setTransform(0, deskPositionY + 0.25f, 0);
            scoreCurrent += 1;
            scoreCurrentAsString = "" + scoreCurrent;
            if (scoreCurrent > scoreCurrentBest) {
                scoreCurrentBest = scoreCurrent;
                scoreCurrentBestAsString = "" + scoreCurrentBest;
            }
            if (scoreCurrent > scoreAllTimeHigh) {
                scoreAllTimeHigh = scoreCurrent;
                prefs.putInteger("score", scoreAllTimeHigh);
                prefs.flush();
            }
            System.out.println("High Score: " + scoreCurrentBest + " ; Current Score: " + scoreCurrent + " ; All time: " + scoreAllTimeHigh);
            needToCheck = false;
            allowBottleTouch = true;

            // Exact thresholds are reached only by single points; reaching one through a +5 is
            // handled in the half-flip branch. Clearing bBronze, bSilver or bGold here means a
            // later half-flip in that range shows no double medal.
            if (scoreCurrent == 10) {
                bottleSprite.setTexture(AssetsLoading.manager.get(AssetsLoading.bottleBronze, Texture.class));
                bottle.setUserData(bottleSprite);
                medalSprite.setTexture(AssetsPlay.manager.get(AssetsPlay.medalBronze, Texture.class));
                displayMedal = true;
                bBronze = false;
            }
            if (scoreCurrent == 25) {
                bottleSprite.setTexture(AssetsLoading.manager.get(AssetsLoading.bottleSilver, Texture.class));
                bottle.setUserData(bottleSprite);
                medalSprite.setTexture(AssetsPlay.manager.get(AssetsPlay.medalSilver, Texture.class));
                displayMedal = true;
                bSilver = false;
            }
            if (scoreCurrent == 50) {
                bottleSprite.setTexture(AssetsLoading.manager.get(AssetsLoading.bottleGold, Texture.class));
                bottle.setUserData(bottleSprite);
                medalSprite.setTexture(AssetsPlay.manager.get(AssetsPlay.medalGold, Texture.class));
                displayMedal = true;
                bGold = false;
            }
            if (scoreCurrent == 10 || scoreCurrent == 25 || scoreCurrent == 50){
                if(mBfc.soundEnabled){
                    AssetsMainMenu.manager.get(AssetsMainMenu.medalSound, Sound.class).play();
                }
            }

            else {
                if(mBfc.soundEnabled){
                    AssetsMainMenu.manager.get(AssetsMainMenu.winSound, Sound.class).play();
                }
            }

            showScore = true;
            drawScore();
        }
        // bBronze (for example) controls the easter egg so that you get ONLY a bronze medal the first time you score 10 - the following time you get double medals!
        else if (Math.abs(bottle.getAngularVelocity()) < 0.01f && ((bottleAngle + 2) % 180) < 5 && ((bottleAngle + 2) / 90) > 2) {
            bottle.setTransform(0, deskPositionY + 0.25f, 0);
            scoreCurrent += 5;
            scoreCurrentAsString = "" + scoreCurrent;
            if (scoreCurrent > scoreCurrentBest) {
                scoreCurrentBest = scoreCurrent;
                scoreCurrentBestAsString = "" + scoreCurrentBest;
            }
            if (scoreCurrent > scoreAllTimeHigh) {
                scoreAllTimeHigh = scoreCurrent;
                prefs.putInteger("score", scoreAllTimeHigh);
                prefs.flush();
            }
            System.out.println("High Score: " + scoreCurrentBest + " ; Current Score: " + scoreCurrent + " ; All time: " + scoreAllTimeHigh);
            needToCheck = false;
            allowBottleTouch = true;

            // The double medal (tier medal plus cap medal) is given only if that tier was not
            // already earned this session through a full-flip landing.
            if (scoreCurrent >= 10 && scoreCurrent < 25 && bBronze) {
                bottleSprite.setTexture(AssetsLoading.manager.get(AssetsLoading.bottleBronze, Texture.class));
                bottle.setUserData(bottleSprite);
                medalSprite.setTexture(AssetsPlay.manager.get(AssetsPlay.medalBronze, Texture.class));
                displayMedal = true;
                secondMedalSprite.setTexture(AssetsPlay.manager.get(AssetsPlay.capMedal, Texture.class));
                displayTwoMedals = true;
                bBronze = false;
            }
            else if (scoreCurrent >= 25 && scoreCurrent < 50 && bSilver) {
                bottleSprite.setTexture(AssetsLoading.manager.get(AssetsLoading.bottleSilver, Texture.class));
                bottle.setUserData(bottleSprite);
                medalSprite.setTexture(AssetsPlay.manager.get(AssetsPlay.medalSilver, Texture.class));
                displayMedal = true;
                secondMedalSprite.setTexture(AssetsPlay.manager.get(AssetsPlay.capMedal, Texture.class));
                displayTwoMedals = true;
                bSilver = false;
            }
            else if (scoreCurrent >= 50 && bGold) {
                bottleSprite.setTexture(AssetsLoading.manager.get(AssetsLoading.bottleGold, Texture.class));
                bottle.setUserData(bottleSprite);
                medalSprite.setTexture(AssetsPlay.manager.get(AssetsPlay.medalGold, Texture.class));
                displayMedal = true;
                secondMedalSprite.setTexture(AssetsPlay.manager.get(AssetsPlay.capMedal, Texture.class));
                displayTwoMedals = true;
                bGold = false;
            }
            else {
                medalSprite.setTexture(AssetsPlay.manager.get(AssetsPlay.capMedal, Texture.class));
                displayMedal = true;
            }
            if(mBfc.soundEnabled){
                AssetsMainMenu.manager.get(AssetsMainMenu.medalSound, Sound.class).play();
            }
            showScore = true;
            drawScore();
            resetBottle();
        }
        else if (bottle.getAngularVelocity() == 0 && (((bottleAngle + 2) % 360) > 5 || bottleAngle < 300)) {
            scoreCurrent = 0;
            scoreCurrentAsString = "" + scoreCurrent;
            resetBottle();
            needToCheck = false;
            allowBottleTouch = true;
            System.out.println("High Score: " + scoreCurrentBest + " ; Current Score: " + scoreCurrent + " ; All time: " + scoreAllTimeHigh);
            showScore = true;
            bottleSprite.setTexture(AssetsLoading.manager.get(AssetsLoading.bottleNormal, Texture.class));
            bottle.setUserData(bottleSprite);
            drawScore();
            if(mBfc.soundEnabled){
                AssetsMainMenu.manager.get(AssetsMainMenu.failSound, Sound.class).play();
            }
        }
    }
    public void resetBottle() {
        // Stop spin and give an almost-zero downward velocity before moving the bottle back to the
        // origin, so it drops onto the desk from rest.
        bottle.setAngularVelocity(0);                                                       // this will set the falling bottle velocity to a minimal amount to avoid problems
        bottle.setLinearVelocity(0, -0.00001f);         // increase the magnitude of the y component - it might prevent the bottle from sinking into the ground when it hits it resetting the bodies will reposition and allow location transform to work
        bottle.setTransform(0, 0, 0);
    }
    public void createScoreHeading()
    {
        //ui Scene2D
        skin = AssetsLoading.manager.get(AssetsLoading.skin, Skin.class);

        tableScore = new Table(skin);
        // The tables are placed in screen pixels using the Stage's own viewport, independent of
        // the world camera. Fonts scale against a 1440 px wide reference.
        tableScore.setBounds(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() * scorePosition, 0, 0);

        tableCurrentBestScore = new Table(skin);
        tableCurrentBestScore.setBounds(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() * currentBestScorePosition, 0, 0);


        score = new Label(scoreCurrentAsString, skin, "300");
        currentBest = new Label("Current Best", skin, "100");
        currentBest.setColor(33/255f, 103/255f, 120/255f, 1);
        currentBest.setFontScale(Gdx.graphics.getWidth()/1440f);
        score.setFontScale(Gdx.graphics.getWidth()/1440f);
        score.setColor(33/255f, 103/255f, 120/255f, 1);


        tableCurrentBestScore.add(currentBest);
        tableScore.add(score);
        stage.addActor(tableScore);
        stage.addActor(tableCurrentBestScore);
    }
    public void drawScore()
    {
        score.addAction(Actions.fadeIn(0));
        // On a fail the large number shows the session best together with the "Current Best"
        // label. Otherwise it shows the running score and hides the label.
        if(scoreCurrent == 0) {
            score.setText(scoreCurrentBestAsString);
            currentBest.addAction(Actions.sequence(Actions.fadeIn(0.1f)));
        }
        else
        {
            score.setText(scoreCurrentAsString);
            currentBest.addAction(Actions.sequence(Actions.fadeOut(0f)));
        }
    }

    private BottleFlip2k16 mBfc;
    float deskOffset = 0.02f;
    }
