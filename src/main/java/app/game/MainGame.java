/*
 * Runs a top-down libGDX game with a menu scene and a play scene, each built by SceneLoader from a
 * JSON map file into one Stage, with a zero-gravity Box2D World holding the bodies. create builds
 * the shared objects and loads the menu. loadScene tears down the current scene through clearScene
 * and then builds the named one. render does all per-frame work: in the play scene it steers
 * enemies with ray casts that leave their verdict in pathClear, moves and turns the hero from the
 * four move flags, scrolls the stage root to follow the hero, and keeps overlays fixed to the
 * screen. In this class bodies and joints are destroyed only at the end of render, from the static
 * queues, once the world is unlocked.
 */
package app.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class MainGame extends ApplicationAdapter {

    /**
     * Static and package-visible, so stage and world are shared by every instance and reachable
     * from other classes in the package without a MainGame reference.
     */
    static Stage stage;
    static World world;

    static AssetManager assets;

    static InputListener inputListener;

    /**
     * Screen pixels per stage unit, set in resize as the larger of the two axis ratios against the
     * 1920x1440 virtual size. It converts viewport gutters and on-screen button offsets into stage
     * units.
     */
    static float uiScale;

    /**
     * Raw queues drained at the end of render, only while the world is unlocked. Joints are
     * destroyed before bodies, and both lists are then cleared. clearScene fills them with every
     * joint and body in the world.
     */
    static Array bodiesToDestroy, jointsToDestroy;

    GameServices services;

    boolean moveUp;
    GameEntity hero, scoreText;
    /**
     * Enemies of the current scene. In the game scene, each enemy's direction is 0 for left, 1 for
     * right, 2 for up and 3 for down, as applied in render.
     */
    Array enemies;
    Array coins;
    GameEntity disableMask;
    Group groupGameOver;
    TextureAtlas numberAtlas;
    Animation coinAnimation;
    Animation heroAnimation;
    Animation enemyAnimation;
    /**
     * Whether no platform lies ahead. Set to true before each group of ray casts. The callbacks
     * receive this instance, and whatever value is left afterwards decides the turn.
     */
    boolean pathClear;

    OrthographicCamera camera;

    JsonValue mapJson;
    float mapWidth, mapHeight;
    boolean signedIn;
    Preferences preferences;
    Box2DDebugRenderer debugRenderer;
    String mapColor;
    SpriteBatch batch;

    /**
     * Updated by resize only while windowed, so in fullscreen these keep the last windowed size.
     */
    int screenWidth, screenHeight;

    Viewport viewport;

    Music music;

    boolean paused;
    GameEntity controlPad;
    GameEntity btnSignIn;
    GameEntity btnSignOut;
    GameEntity btnSound;
    GameEntity btnMute;
    GameEntity btnPause;
    Group groupPause;

    int score;
    /**
     * Held movement directions read by render. clearScene resets all four to false.
     */
    boolean moveDown, moveLeft, moveRight;

    /**
     * Empty means no scene is loaded. render then only clears the screen and drains the destroy
     * queues.
     */
    String currentScene = "";

    public MainGame(GameServices services) {
        this.services = services;
    }

    /**
     * Starts looping background music at volume 0.3 unless the saved "mute" preference is true. A
     * missing preference counts as not muted.
     */
    void playMusic() {
        if (!preferences.getBoolean("mute", false)) {
            music.setVolume(0.3f);
            music.setLooping(true);
            music.play();
        }
    }

    /**
     * Gives the enemy a new direction different from its current one and zeroes its travel
     * counters. Because the direction codes equal their list indices, removing index direction
     * removes that value. For example, direction 1 leaves [0, 2, 3]. Rounding random*2 picks index
     * 1 about half the time and index 0 or 2 a quarter each.
     */
    void resetEnemy(GameEntity enemy) {
        Array directions = new Array(new Integer[]{0, 1, 2, 3});
        directions.removeIndex(enemy.direction);
        enemy.direction = (int) directions.get((int) Math.round(Math.random() * (directions.size - 1)));

        enemy.travelX = 0;
        enemy.travelY = 0;
    }

    /**
     * clearScene runs first and wipes the stage, world and flags, so nothing from the previous
     * scene survives. For a name other than "main" or "game", no actors are created and mapWidth,
     * mapHeight and mapColor are read again from the previously parsed map.
     */
    void loadScene(String scene) {
        clearScene();
        currentScene = scene;

        if (scene.equals("main")) {
            // The map is read from "<scene>.hmp". Actors are added in call order, so backgrounds
            // are created first and drawn underneath the actors created after them.
            mapJson = new JsonReader().parse(Gdx.files.internal(scene + ".hmp"));

            SceneLoader.createActors("bg", mapJson, stage.getRoot());
            SceneLoader.createActors("ground", mapJson, stage.getRoot());
            SceneLoader.createActors("wall", mapJson, stage.getRoot());

            enemies = SceneLoader.createActors("enemy", mapJson, stage.getRoot());
            // Enemies on the menu are shown at scale 1 with interactive cleared. They get no
            // direction or animation, so they simply sit there.
            for (int counter = 0; counter < enemies.size; counter++) {
                ((GameEntity) enemies.get(counter)).setScale(1);
                ((GameEntity) enemies.get(counter)).interactive = false;
            }

            SceneLoader.createActors("btn", mapJson, stage.getRoot());
            btnSignIn = ((GameEntity) SceneLoader.createActors("btnSignIn", mapJson, stage.getRoot()).first());
            btnSignOut = ((GameEntity) SceneLoader.createActors("btnSignOut", mapJson, stage.getRoot()).first());
            // Updates the new sign-in buttons to match the current signedIn state.
            setSignedIn(signedIn);
            btnSound = ((GameEntity) SceneLoader.createActors("btnSound", mapJson, stage.getRoot()).first());
            btnMute = ((GameEntity) SceneLoader.createActors("btnMute", mapJson, stage.getRoot()).first());
            // Exactly one of the sound and mute buttons is visible. The mute button shows while
            // sound is on.
            if (preferences.getBoolean("mute", false)) {
                btnMute.setVisible(false);
                btnSound.setVisible(true);
            } else {
                btnSound.setVisible(false);
                btnMute.setVisible(true);
            }
        } else if (scene.equals("game")) {
            mapJson = new JsonReader().parse(Gdx.files.internal(scene + ".hmp"));

            SceneLoader.createActors("bg", mapJson, stage.getRoot());
            SceneLoader.createActors("ground", mapJson, stage.getRoot());
            SceneLoader.createActors("wall", mapJson, stage.getRoot());
            SceneLoader.createActors("platform", mapJson, stage.getRoot());

            coins = SceneLoader.createActors("coin", mapJson, stage.getRoot());
            // Each coin starts hidden, at a random point of the looping animation, so the coins do
            // not animate in sync. For example, with 10 frames of 0.04 s, the offset lies between
            // 0 and 0.36 s.
            for (int counter = 0; counter < coins.size; counter++) {
                ((GameEntity) coins.get(counter)).animation = coinAnimation;
                ((GameEntity) coins.get(counter)).stateTime = (float) (Math.random() * (coinAnimation.getKeyFrames().length - 1)) * coinAnimation.getFrameDuration();
                ((GameEntity) coins.get(counter)).setVisible(false);
            }

            enemies = SceneLoader.createActors("enemy", mapJson, stage.getRoot());
            // Rounding random*3 gives a start direction from 0 to 3. Directions 1 and 2 come up a
            // third of the time each, and 0 and 3 a sixth each.
            for (int counter = 0; counter < enemies.size; ++counter) {
                ((GameEntity) enemies.get(counter)).direction = (int) Math.round(Math.random() * 3);
                ((GameEntity) enemies.get(counter)).animation = enemyAnimation;
                ((GameEntity) enemies.get(counter)).stateTime = (float) (Math.random() * (enemyAnimation.getKeyFrames().length - 1)) * enemyAnimation.getFrameDuration();
            }

            hero = ((GameEntity) SceneLoader.createActors("hero", mapJson, stage.getRoot()).first());
            hero.animation = heroAnimation;

            scoreText = ((GameEntity) SceneLoader.createActors("txtScore", mapJson, stage.getRoot()).first());
            // The score text starts fully transparent. render grows it and fades it only while its
            // alpha is above 0.
            scoreText.setAlpha(0);

            controlPad = ((GameEntity) SceneLoader.createActors("control", mapJson, stage.getRoot()).first());

            btnPause = ((GameEntity) SceneLoader.createActors("btnPause", mapJson, stage.getRoot()).first());

            disableMask = ((GameEntity) SceneLoader.createActors("disableMask", mapJson, stage.getRoot()).first());
            disableMask.setVisible(false);

            groupGameOver = SceneLoader.createGroup("groupGameOver", mapJson, stage.getRoot());
            groupPause = SceneLoader.createGroup("groupPause", mapJson, stage.getRoot());
            // btnSound and btnMute now point at the copies inside the pause group. The visibility
            // rule below is the same one the menu uses.
            btnSound = groupPause.findActor("btnSound");
            btnMute = groupPause.findActor("btnMute");
            if (preferences.getBoolean("mute", false)) {
                btnMute.setVisible(false);
                btnSound.setVisible(true);
            } else {
                btnSound.setVisible(false);
                btnMute.setVisible(true);
            }

            // Reveals five different coins, because showRandomCoin picks only among hidden ones.
            // This needs at least five coins in the map.
            for (int i = 0; i < 5; i++) {
                showRandomCoin();
            }
        }

        // A missing map size becomes 0. A missing colour leaves the previous GL clear colour in
        // place, because render sets it only for a non-null mapColor.
        mapWidth = mapJson.getInt("map_width", 0);
        mapHeight = mapJson.getInt("map_height", 0);
        mapColor = mapJson.getString("map_color", null);

        // stage.clear removed the previous input actor, so each scene adds an empty-named actor
        // that carries the shared InputHandler listener and takes keyboard focus.
        GameEntity dispatcher = new GameEntity("");
        stage.addActor(dispatcher);
        dispatcher.addListener(inputListener);
        stage.setKeyboardFocus(dispatcher);

        // Draws one frame right away so the new scene appears without waiting for the next frame.
        render();
    }

    /**
     * Works on the buttons created by the last "main" load, so it needs that scene to have been
     * loaded at least once, or btnSignIn is null.
     */
    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
        btnSignIn.setVisible(!signedIn);
        btnSignOut.setVisible(signedIn);
    }

    /**
     * Stores the score only if no score is saved yet or it beats the saved one strictly. For
     * example, with 12 saved, 12 returns false and 13 is written, flushed and returns true.
     */
    public boolean saveScore(int score) {
        if (preferences.contains("score") && score <= preferences.getInteger("score")) {
            return false;
        } else {
            preferences.putInteger("score", score);
            preferences.flush();
            return true;
        }
    }

    /**
     * Resets per-scene state and queues every joint and body for destruction. The render call,
     * with currentScene now empty, only clears the screen and drains the queues while the world is
     * not stepping. stage.clear then removes the actors.
     */
    void clearScene() {
        currentScene = "";
        mapColor = null;
        paused = false;
        score = 0;
        moveLeft = false;
        moveRight = false;
        moveUp = false;
        moveDown = false;

        if (world != null) {
            world.clearForces();
            world.getJoints(jointsToDestroy);
            world.getBodies(bodiesToDestroy);
        }

        render();
        stage.clear();
    }

    /**
     * Shows one coin picked from the currently hidden ones. At least one coin must be hidden,
     * because with none the computed index is 0 or -1 on an empty array and get throws.
     */
    void showRandomCoin() {
        Array hidden = new Array();
        for (int counter = 0; counter < coins.size; counter++) {
            if (!((GameEntity) coins.get(counter)).isVisible()) {
                hidden.add(coins.get(counter));
            }
        }
        ((GameEntity) hidden.get((int) Math.round(Math.random() * (hidden.size - 1)))).setVisible(true);
    }

    @Override
    public void create() {

        // Order matters here. The listener, queues, preferences, world, stage and animations must
        // exist before loadScene("main") at the end uses them.
        batch = new SpriteBatch();

        inputListener = new InputHandler(this);

        bodiesToDestroy = new Array();
        jointsToDestroy = new Array();

        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();

        assets = new AssetManager();

        // The Android back key is not passed to the system, so the stage's listeners receive it.
        Gdx.input.setCatchKey(Input.Keys.BACK, true); //Bu parlameny biz devre disi birakyarys

        SceneLoader.configure(true);

        preferences = Gdx.app.getPreferences("preferences");
        // Reports the locally saved best score to the game services at startup.
        if (preferences.contains("score")) {
            services.submitScore(preferences.getInteger("score"));
        }

        // The camera shows 60 x 45 world units, which is the 1920x1440 virtual stage at 32 stage
        // units per world unit. The ray offsets in render use the same scale.
        camera = new OrthographicCamera(1920 / 32f, 1440 / 32f);

        viewport = new FillViewport(1920, 1440);

        // Zero gravity suits top-down movement. The second argument lets resting bodies sleep.
        world = new World(new Vector2(0, 0), true);
        world.setContactListener(new CollisionListener(this));

        stage = new Stage(viewport, batch);
        Gdx.input.setInputProcessor(stage);

        music= assets.get("sndBg.mp3", Music.class);
        playMusic();
        numberAtlas = assets.get("number.atlas", TextureAtlas.class);
        coinAnimation = new Animation(0.04f, assets.get("coin.atlas", TextureAtlas.class).getRegions(), Animation.PlayMode.LOOP);

        heroAnimation = new Animation(0.015f, assets.get("hero.atlas", TextureAtlas.class).getRegions(), Animation.PlayMode.LOOP);

        enemyAnimation = new Animation(0.015f, assets.get("enemy.atlas", TextureAtlas.class).getRegions(), Animation.PlayMode.LOOP);

        loadScene("main");
    }

    /**
     * The GL clear colour persists between frames, so it only needs to be set while a map colour
     * is known.
     */
    @Override
    public void render() {

        if (mapColor != null) {
            Color color = Color.valueOf(mapColor);
            Gdx.gl.glClearColor(color.r, color.g, color.b, 1);
        }

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (currentScene.equals("game")) {
            // While paused, nothing moves or updates, but the stage is still drawn below.
            if (!paused) {
                for (int counter = 0; counter < enemies.size; ++counter) {
                    // Steering toward the hero runs only while both the hero and this enemy are
                    // active. An enemy that gave up after hitting something stays inactive until
                    // it has travelled far enough.
                    if (hero.active && ((GameEntity) enemies.get(counter)).active) {
                        float distanceX = Math.abs(((GameEntity) enemies.get(counter)).body.getPosition().x - hero.body.getPosition().x);
                        float distanceY = Math.abs(((GameEntity) enemies.get(counter)).body.getPosition().y - hero.body.getPosition().y);
                        pathClear = true;

                        // The axis with the larger gap wins. A tie goes to the vertical branch.
                        if (distanceX > distanceY) {
                            if (((GameEntity) enemies.get(counter)).body.getPosition().x > hero.body.getPosition().x) {
                                // Three parallel rays, 67 stage units long (2.09375 world units),
                                // start 63 units above, 63 units below and at the centre, all
                                // pointing toward the hero. A hit on any one of them can clear
                                // pathClear.
                                world.rayCast(new GroundRayCallback(this), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x, ((GameEntity) enemies.get(counter)).body.getPosition().y + 1.96875f), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x - 2.09375f, ((GameEntity) enemies.get(counter)).body.getPosition().y + 1.96875f));
                                world.rayCast(new GroundRayCallback(this), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x, ((GameEntity) enemies.get(counter)).body.getPosition().y - 1.96875f), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x - 2.09375f, ((GameEntity) enemies.get(counter)).body.getPosition().y - 1.96875f));
                                world.rayCast(new GroundRayCallback(this), ((GameEntity) enemies.get(counter)).body.getPosition(), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x - 2.09375f, ((GameEntity) enemies.get(counter)).body.getPosition().y));
                                // If pathClear stays true after the casts, the enemy turns toward
                                // the hero. If not, and it was already heading that way, it gets a
                                // different direction and stops steering until it has travelled
                                // far enough.
                                if (pathClear) {
                                    ((GameEntity) enemies.get(counter)).direction = 0;
                                } else if (((GameEntity) enemies.get(counter)).direction == 0) {
                                    resetEnemy((GameEntity) enemies.get(counter));
                                    ((GameEntity) enemies.get(counter)).active = false;
                                }
                            } else {
                                // Mirror of the leftward probe, for an enemy left of or level with
                                // the hero, casting to the right.
                                world.rayCast(new GroundRayCallback(this), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x, ((GameEntity) enemies.get(counter)).body.getPosition().y + 1.96875f), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x + 2.09375f, ((GameEntity) enemies.get(counter)).body.getPosition().y + 1.96875f));
                                world.rayCast(new GroundRayCallback(this), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x, ((GameEntity) enemies.get(counter)).body.getPosition().y - 1.96875f), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x + 2.09375f, ((GameEntity) enemies.get(counter)).body.getPosition().y - 1.96875f));
                                world.rayCast(new GroundRayCallback(this), ((GameEntity) enemies.get(counter)).body.getPosition(), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x + 2.09375f, ((GameEntity) enemies.get(counter)).body.getPosition().y));
                                if (pathClear) {
                                    ((GameEntity) enemies.get(counter)).direction = 1;
                                } else if (((GameEntity) enemies.get(counter)).direction == 1) {
                                    resetEnemy((GameEntity) enemies.get(counter));
                                    ((GameEntity) enemies.get(counter)).active = false;
                                }
                            }
                        } else {
                            // The vertical probes offset their start points 63 units left and
                            // right instead, and cast up when the enemy is below the hero.
                            if (((GameEntity) enemies.get(counter)).body.getPosition().y < hero.body.getPosition().y) {
                                world.rayCast(new GroundRayCallback(this), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x + 1.96875f, ((GameEntity) enemies.get(counter)).body.getPosition().y), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x + 1.96875f, ((GameEntity) enemies.get(counter)).body.getPosition().y + 2.09375f));
                                world.rayCast(new GroundRayCallback(this), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x - 1.96875f, ((GameEntity) enemies.get(counter)).body.getPosition().y), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x - 1.96875f, ((GameEntity) enemies.get(counter)).body.getPosition().y + 2.09375f));
                                world.rayCast(new GroundRayCallback(this), ((GameEntity) enemies.get(counter)).body.getPosition(), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x, ((GameEntity) enemies.get(counter)).body.getPosition().y + 2.09375f));
                                if (pathClear) {
                                    ((GameEntity) enemies.get(counter)).direction = 2;
                                } else if (((GameEntity) enemies.get(counter)).direction == 2) {
                                    resetEnemy((GameEntity) enemies.get(counter));
                                    ((GameEntity) enemies.get(counter)).active = false;
                                }
                            } else {
                                // The enemy is at or above the hero, so the three rays point down.
                                world.rayCast(new GroundRayCallback(this), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x + 1.96875f, ((GameEntity) enemies.get(counter)).body.getPosition().y), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x + 1.96875f, ((GameEntity) enemies.get(counter)).body.getPosition().y - 2.09375f));
                                world.rayCast(new GroundRayCallback(this), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x - 1.96875f, ((GameEntity) enemies.get(counter)).body.getPosition().y), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x - 1.96875f, ((GameEntity) enemies.get(counter)).body.getPosition().y - 2.09375f));
                                world.rayCast(new GroundRayCallback(this), ((GameEntity) enemies.get(counter)).body.getPosition(), new Vector2(((GameEntity) enemies.get(counter)).body.getPosition().x, ((GameEntity) enemies.get(counter)).body.getPosition().y - 2.09375f));
                                if (pathClear) {
                                    ((GameEntity) enemies.get(counter)).direction = 3;
                                } else if (((GameEntity) enemies.get(counter)).direction == 3) {
                                    resetEnemy((GameEntity) enemies.get(counter));
                                    ((GameEntity) enemies.get(counter)).active = false;
                                }
                            }
                        }
                    }

                    // The current direction is applied every frame at speed 4 along one axis, and
                    // the body is rotated to match. Each frame also adds 4 to the travel counter
                    // for that axis.
                    switch (((GameEntity) enemies.get(counter)).direction) {
                        case 0:
                            ((GameEntity) enemies.get(counter)).body.setLinearVelocity(-4, 0);
                            ((GameEntity) enemies.get(counter)).travelX -= 4;
                            ((GameEntity) enemies.get(counter)).body.setTransform(((GameEntity) enemies.get(counter)).body.getPosition(), (float) Math.toRadians(-90));
                            break;
                        case 1:
                            ((GameEntity) enemies.get(counter)).body.setLinearVelocity(4, 0);
                            ((GameEntity) enemies.get(counter)).travelX += 4;
                            ((GameEntity) enemies.get(counter)).body.setTransform(((GameEntity) enemies.get(counter)).body.getPosition(), (float) Math.toRadians(90));
                            break;
                        case 2:
                            ((GameEntity) enemies.get(counter)).body.setLinearVelocity(0, 4);
                            ((GameEntity) enemies.get(counter)).travelY += 4;
                            ((GameEntity) enemies.get(counter)).body.setTransform(((GameEntity) enemies.get(counter)).body.getPosition(), (float) Math.toRadians(180));
                            break;
                        case 3:
                            ((GameEntity) enemies.get(counter)).body.setLinearVelocity(0, -4);
                            ((GameEntity) enemies.get(counter)).travelY -= 4;
                            ((GameEntity) enemies.get(counter)).body.setTransform(((GameEntity) enemies.get(counter)).body.getPosition(), (float) Math.toRadians(0));
                            break;
                    }

                    // An inactive enemy resumes steering once either travel counter passes 260 in
                    // size. After resetEnemy zeroes the counters, that takes 66 frames in a
                    // straight line, since 4 x 66 = 264.
                    if (!((GameEntity) enemies.get(counter)).active && (Math.abs(((GameEntity) enemies.get(counter)).travelX) > 260 || Math.abs(((GameEntity) enemies.get(counter)).travelY) > 260)) {
                        ((GameEntity) enemies.get(counter)).active = true;
                    }
                }

                // While visible, the score text grows by 0.02 and loses 0.04 alpha per frame, so
                // it vanishes 25 frames after being set to full alpha.
                if (scoreText.getAlpha() > 0) {
                    scoreText.setScale(scoreText.getScaleX() + 0.02f);
                    scoreText.setAlpha(scoreText.getAlpha() - 0.04f);
                }

                // An inactive hero swells by 0.1 and fades by 0.04 per frame until its alpha
                // reaches 0.
                if (!hero.active && hero.getAlpha() > 0) {
                    hero.setScale(hero.getScaleX() + 0.1f);
                    hero.setAlpha(hero.getAlpha() - 0.04f);
                }

                // The physics step is a fixed 1/30 s per rendered frame, while stage.act uses the
                // real frame time.
                world.step(1 / 30f, 8, 3);
                stage.act(Gdx.graphics.getDeltaTime());

                // With no direction held, the hero stops dead and its animation restarts from the
                // first frame.
                if (!moveUp && !moveDown && !moveLeft && !moveRight) {
                    hero.body.setLinearVelocity(0, 0);
                    hero.stateTime = 0;
                } else {
                    // Left has priority over right, and up over down. Each axis keeps the other
                    // axis's current velocity.
                    if (moveLeft) {
                        hero.body.setLinearVelocity(-8, hero.body.getLinearVelocity().y);
                    } else if (moveRight) {
                        hero.body.setLinearVelocity(8, hero.body.getLinearVelocity().y);
                    }

                    if (moveUp) {
                        hero.body.setLinearVelocity(hero.body.getLinearVelocity().x, 8);
                    } else if (moveDown) {
                        hero.body.setLinearVelocity(hero.body.getLinearVelocity().x, -8);
                    }
                }

//                hit rays
                pathClear = true;
                // Only the first held direction, checked in the order left, right, up, down, is
                // probed. Two rays start 1.96875 units to either side and meet 3.9375 units ahead
                // (126 stage units). If pathClear stays true, the hero is rotated to face that way.
                if (moveLeft) {
                    // Both rays start on the hero's sides and converge on a point ahead of it.
                    world.rayCast(new GroundRayCallback(this), new Vector2(hero.body.getPosition().x, hero.body.getPosition().y - 1.96875f), new Vector2(hero.body.getPosition().x - 3.9375f, hero.body.getPosition().y));
                    world.rayCast(new GroundRayCallback(this), new Vector2(hero.body.getPosition().x, hero.body.getPosition().y + 1.96875f), new Vector2(hero.body.getPosition().x - 3.9375f, hero.body.getPosition().y));
                    if (pathClear) {
                        hero.body.setTransform(hero.body.getPosition(), (float) Math.toRadians(180));
                    }
                } else if (moveRight) {
                    world.rayCast(new GroundRayCallback(this), new Vector2(hero.body.getPosition().x, hero.body.getPosition().y - 1.96875f), new Vector2(hero.body.getPosition().x + 3.9375f, hero.body.getPosition().y));
                    world.rayCast(new GroundRayCallback(this), new Vector2(hero.body.getPosition().x, hero.body.getPosition().y + 1.96875f), new Vector2(hero.body.getPosition().x + 3.9375f, hero.body.getPosition().y));
                    if (pathClear) {
                        hero.body.setTransform(hero.body.getPosition(), (float) Math.toRadians(0));
                    }
                } else if (moveUp) {
                    world.rayCast(new GroundRayCallback(this), new Vector2(hero.body.getPosition().x - 1.96875f, hero.body.getPosition().y), new Vector2(hero.body.getPosition().x, hero.body.getPosition().y + 3.9375f));
                    world.rayCast(new GroundRayCallback(this), new Vector2(hero.body.getPosition().x + 1.96875f, hero.body.getPosition().y), new Vector2(hero.body.getPosition().x, hero.body.getPosition().y + 3.9375f));
                    if (pathClear) {
                        hero.body.setTransform(hero.body.getPosition(), (float) Math.toRadians(90));
                    }
                } else if (moveDown) {
                    world.rayCast(new GroundRayCallback(this), new Vector2(hero.body.getPosition().x - 1.96875f, hero.body.getPosition().y), new Vector2(hero.body.getPosition().x, hero.body.getPosition().y - 3.9375f));
                    world.rayCast(new GroundRayCallback(this), new Vector2(hero.body.getPosition().x + 1.96875f, hero.body.getPosition().y), new Vector2(hero.body.getPosition().x, hero.body.getPosition().y - 3.9375f));
                    if (pathClear) {
                        hero.body.setTransform(hero.body.getPosition(), (float) Math.toRadians(-90));
                    }
                }

                // A map narrower than the 1920 virtual width is centred, for example at 160 for a
                // 1600-wide map. A wider map follows the hero within bounds. With zero gutters and
                // a 3000-wide map, the root x is clamped to between -1080 and 0, so a hero at x
                // 2500 gives 960 - 2500 = -1540, which becomes -1080. Gutters, converted to stage
                // units through uiScale, shift both bounds.
                if (mapWidth < 1920) {
                    stage.getRoot().setX((1920 - mapWidth) * 0.5f);
                } else {
                    stage.getRoot().setX(MathUtils.clamp(
                            (1920 * 0.5f) - hero.getX(), (1920 - mapWidth) + (viewport.getLeftGutterWidth() / uiScale), (-viewport.getLeftGutterWidth() / uiScale)));
                }

                // Same rule as the horizontal case, against the 1440 virtual height and the top
                // gutter.
                if (mapHeight < 1440) {
                    stage.getRoot().setY((1440 - mapHeight) * 0.5f);
                } else {
                    stage.getRoot().setY(MathUtils.clamp(
                            (1440 * 0.5f) - hero.getY(), (1440 - mapHeight) + (viewport.getTopGutterHeight() / uiScale), (-viewport.getTopGutterHeight() / uiScale)));
                }

                // The camera is moved by the same offset as the stage root, converted to world
                // units. For example, a root x of -1080 puts the camera x at (960 + 1080) / 32 =
                // 63.75.
                camera.position.set((1920 * 0.5f - stage.getRoot().getX()) / 32f, (1440 * 0.5f - stage.getRoot().getY()) / 32f, 0);
                camera.update();

                // Overlays are moved opposite to the root so they stay fixed on screen while the
                // map scrolls.
                groupPause.setPosition(-stage.getRoot().getX(), -stage.getRoot().getY());
                groupGameOver.setPosition(-stage.getRoot().getX(), -stage.getRoot().getY());
                disableMask.setPosition(-stage.getRoot().getX(), -stage.getRoot().getY());

                // Screen point (0, height) is the bottom-left corner, because screen y runs
                // downward. Subtracting the root offset turns the stage point into a position
                // inside the scrolled root.
                Vector2 controllerPosition = stage.screenToStageCoordinates(new Vector2(0, Gdx.graphics.getHeight()));
                controlPad.setPosition(controllerPosition.x - stage.getRoot().getX(), controllerPosition.y - stage.getRoot().getY());
                // Places the pause button's corner (width + 20, height + 20) stage units in from
                // the top-right screen corner, scaled to pixels by uiScale, so its top and right
                // edges sit 20 stage units inside the screen.
                Vector2 pausePosition = stage.screenToStageCoordinates(new Vector2(Gdx.graphics.getWidth() - (btnPause.getWidth() + 20) * uiScale, (btnPause.getHeight() + 20) * uiScale));
                btnPause.setPosition(pausePosition.x - stage.getRoot().getX(), pausePosition.y - stage.getRoot().getY());
            }
            stage.draw();

        } else if (!currentScene.isEmpty()) {
            // Non-game scenes are always centred and get no camera follow, movement or steering.
            // They still step physics and act the stage.
            stage.getRoot().setPosition((1920 - mapWidth) * 0.5f, (1440 - mapHeight) * 0.5f);

            camera.position.set((1920 * 0.5f - stage.getRoot().getX()) / 32f, (1440 * 0.5f - stage.getRoot().getY()) / 32f, 0);
            camera.update();

            world.step(1 / 30f, 8, 3);
            stage.act(Gdx.graphics.getDeltaTime());
            stage.draw();
        }

        // Box2D forbids destroying bodies or joints during a step or callback. While the world is
        // locked the queues wait for a later frame.
        if (!world.isLocked()) {
            for (int counter = 0; counter < jointsToDestroy.size; ++counter) {
                world.destroyJoint((Joint) jointsToDestroy.get(counter));
            }

            for (int counter = 0; counter < bodiesToDestroy.size; ++counter) {
                world.destroyBody((Body) bodiesToDestroy.get(counter));
            }

            jointsToDestroy.clear();
            bodiesToDestroy.clear();
        }
    }

    /**
     * clearScene queues and destroys every body before the world itself is disposed.
     */
    @Override
    public void dispose() {

        clearScene();

        batch.dispose();
        stage.dispose();

        assets.dispose();

        if (debugRenderer != null) {
            debugRenderer.dispose();
        }

        if (world != null) {
            world.dispose();
        }

        System.gc();
    }

    @Override
    public void pause() {
        // Only the music is paused here. The frame work stops because render is not called while
        // the application is paused.
        music.pause();
        super.pause();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        viewport.update(width, height);
        // FillViewport fills the screen, so the larger ratio is the real scale. For example, a
        // 2400x1440 screen gives max(1.25, 1.0) = 1.25.
        uiScale = Math.max(viewport.getScreenWidth() / 1920f, viewport.getScreenHeight() / 1440f);

        if (!Gdx.graphics.isFullscreen()) {
            screenWidth = width;
            screenHeight = height;
        }
    }

    @Override
    public void resume() {
        super.resume();
        // If assets are still queued, this blocks until all of them are loaded, then restarts the
        // music, which stays silent when muted.
        if (!assets.update()) {
            assets.finishLoading();
        }

        playMusic();
    }
}
