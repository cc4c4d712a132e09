/*
 * Runs MainGame headless and drives it through the stage's input methods and direct render calls.
 * The tests check its fields, its preferences and the calls made on a recording GameServices.
 * startHost sets up the Gdx host once for the class: an application whose exit only sets a flag,
 * so a test can go on after quitting, and graphics that report a 1920 by 1440 screen and record
 * full-screen switches. Each test starts from cleared preferences and a fresh game that has been
 * created and resized, and the game is disposed afterwards.
 */
package app.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The game as the desktop launcher starts it, on a 1920x1440 screen, driven frame by frame. */
public class MainGameTest {

    /**
     * Static because the anonymous host and graphics classes write them; exited is reset before
     * each test, but fullscreen is not.
     */
    static boolean exited, fullscreen;
    final List<String> calls = new ArrayList<>();
    MainGame game;

    @BeforeClass
    public static void startHost() {
        new HeadlessApplication(new ApplicationAdapter() {
        }) {
            @Override
            public void exit() {
                exited = true;
            }

            @Override
            public ApplicationType getType() {
                return ApplicationType.Desktop;
            }
        };
        Gdx.gl = Gdx.gl20 = GLStandIn.create();
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 1920;
            }

            @Override
            public int getHeight() {
                return 1440;
            }

            @Override
            public boolean isFullscreen() {
                return fullscreen;
            }

            @Override
            public boolean setFullscreenMode(Graphics.DisplayMode mode) {
                return fullscreen = true;
            }

            @Override
            public boolean setWindowedMode(int width, int height) {
                fullscreen = false;
                return true;
            }
        };
    }

    @Before
    public void start() {
        // Clearing and flushing keeps a saved best score or mute choice from carrying over between
        // tests.
        Gdx.app.getPreferences("preferences").clear();
        Gdx.app.getPreferences("preferences").flush();
        exited = false;
        game = startGame();
    }

    @After
    public void stop() {
        game.dispose();
    }

    MainGame startGame() {
        // Every GameServices call is logged as its name plus its arguments in brackets when it has
        // any, for example "submitScore[3]"; null is a valid answer because every method is void.
        MainGame started = new MainGame((GameServices) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{GameServices.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
        started.create();
        // resize follows create as the host would call it, with the screen's full size.
        started.resize(1920, 1440);
        return started;
    }

    Actor actor(String name) {
        return MainGame.stage.getRoot().findActor(name);
    }

    /** Presses and releases the pointer at a point of the actor, given in its own units. */
    void touch(Actor actor, float x, float y) {
        // The point goes from the actor to stage to screen coordinates, so it holds for nested
        // actors and a shifted root, and touchDown gets the screen point it expects.
        Vector2 point = MainGame.stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
        MainGame.stage.touchDown((int) point.x, (int) point.y, 0, 0);
        MainGame.stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }

    void tap(String name) {
        // Taps the centre of the named actor; a name that finds no actor fails here.
        touch(actor(name), actor(name).getWidth() / 2, actor(name).getHeight() / 2);
    }

    void key(int keycode) {
        MainGame.stage.keyDown(keycode);
        MainGame.stage.keyUp(keycode);
    }

    /**
     * Each call is one frame, and the game advances only when a test calls this.
     */
    void render(int frames) {
        for (int i = 0; i < frames; i++) {
            game.render();
        }
    }

    /** The way the hero faces, in degrees. */
    float angle() {
        return (float) Math.toDegrees(game.hero.body.getAngle());
    }

    int shownCoins() {
        int shown = 0;
        // coins is an untyped Array, so each entry is cast.
        for (Object coin : game.coins) {
            shown += ((GameEntity) coin).isVisible() ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void menuButtonsDoWhatTheySay() {
        assertEquals("main", game.currentScene);
        assertTrue(actor("btnSignIn").isVisible());
        assertFalse(actor("btnSignOut").isVisible());
        tap("btnSignIn");
        tap("btnLeaders");
        // The proxy never calls back, so the signed-in state is set by hand to reveal btnSignOut.
        game.setSignedIn(true);
        tap("btnSignOut");
        assertEquals(Arrays.asList("signIn", "showLeaderboard", "signOut"), calls);

        tap("btnMute");
        assertTrue(game.preferences.getBoolean("mute"));
        assertTrue(actor("btnSound").isVisible());
        // Exit only sets the flag here, so the game keeps running and Start still works
        // afterwards.
        tap("btnQuit");
        assertTrue(exited);

        tap("btnStart");
        assertEquals("game", game.currentScene);
        // The game scene keeps the mute choice.
        assertTrue(actor("btnSound").isVisible());
        assertFalse(actor("btnMute").isVisible());
    }

    @Test
    public void arrowKeysMoveTheHeroAndTheStageFollows() {
        tap("btnStart");
        float startX = game.hero.getX();
        key(Input.Keys.DPAD_RIGHT);
        render(20);
        // Twenty frames to the right move the hero more than 100 stage units and leave it facing 0
        // degrees. The root's x is 960 minus the hero's x, so the hero's x stays at 960 in the
        // root's parent.
        assertTrue(game.hero.getX() > startX + 100);
        assertEquals(0, angle(), 0.01f);
        assertEquals(960 - game.hero.getX(), MainGame.stage.getRoot().getX(), 0.01f);

        key(Input.Keys.DPAD_UP);
        render(1);
        assertEquals(90, angle(), 0.01f);
    }

    @Test
    public void theHeroDoesNotTurnToFaceAPlatform() {
        tap("btnStart");
        // Just below the platform at 1344..1600 x 832..1088.
        game.hero.body.setTransform(1472 / 32f, 770 / 32f, 0);
        key(Input.Keys.DPAD_UP);
        render(1);
        // Up, toward the platform, leaves the angle at 0, while down, with nothing in the way,
        // gives -90.
        assertEquals(0, angle(), 0.01f);
        key(Input.Keys.DPAD_DOWN);
        render(1);
        assertEquals(-90, angle(), 0.01f);
    }

    @Test
    public void thePadPicksTheDirectionByZone() {
        tap("btnStart");
        render(1);
        GameEntity pad = game.controlPad;
        float size = pad.getWidth();
        // Pad points are fractions of the pad's size in its own units, where y grows upward, so
        // 0.75 of the height is up. The paired checks show that each touch also clears the
        // previous direction.
        touch(pad, size * 0.25f, size * 0.5f);
        assertTrue(game.moveLeft);
        touch(pad, size * 0.75f, size * 0.5f);
        assertTrue(game.moveRight && !game.moveLeft);
        touch(pad, size * 0.5f, size * 0.75f);
        assertTrue(game.moveUp && !game.moveRight);
        touch(pad, size * 0.5f, size * 0.25f);
        assertTrue(game.moveDown && !game.moveUp);
        // The centre belongs to the horizontal band.
        touch(pad, size * 0.5f, size * 0.5f);
        assertTrue(game.moveLeft && !game.moveDown);
        // A corner lies outside both bands.
        touch(pad, size * 0.1f, size * 0.1f);
        assertTrue(game.moveLeft);
    }

    @Test
    public void touchingAShownCoinCountsAndShowsAnother() {
        tap("btnStart");
        // A round starts with five coins shown and at least one hidden, which the loop needs.
        // Afterwards coin is the last shown coin and hidden is the last hidden one.
        assertEquals(5, shownCoins());
        GameEntity coin = null;
        GameEntity hidden = null;
        for (Object each : game.coins) {
            if (((GameEntity) each).isVisible()) {
                coin = (GameEntity) each;
            } else {
                hidden = (GameEntity) each;
            }
        }

        // A hidden coin doesn't count.
        // A contact begins on the second step after a body is moved.
        game.hero.body.setTransform(hidden.body.getPosition(), 0);
        render(2);
        assertEquals(0, game.score);

        game.hero.body.setTransform(coin.body.getPosition(), 0);
        render(2);
        assertEquals(1, game.score);
        assertFalse(coin.isVisible());
        // The count stays at five because another coin was shown for the one taken.
        assertEquals(5, shownCoins());
        assertEquals("1", game.scoreText.text);
        // The 0.05 tolerance allows one fade step of 0.04 after the pickup; thirty more steps
        // remove 1.2, so the alpha ends at 0 or below.
        assertEquals(1, game.scoreText.getAlpha(), 0.05f);
        render(30);
        assertTrue(game.scoreText.getAlpha() <= 0);
    }

    @Test
    public void anEnemyEndsTheRound() {
        tap("btnStart");
        // With preferences cleared, 3 beats the saved best, so saveScore keeps it and
        // submitScore[3] is logged before showInterstitial.
        game.score = 3;
        GameEntity enemy = (GameEntity) game.enemies.first();
        enemy.body.setTransform(game.hero.body.getPosition(), 0);
        render(2);
        assertFalse(game.hero.active);
        assertFalse(game.hero.enabled);
        assertTrue(game.disableMask.isVisible());
        assertTrue(game.groupGameOver.isVisible());
        assertFalse(game.btnPause.isVisible());
        assertEquals(3, game.preferences.getInteger("score"));
        assertEquals(Arrays.asList("submitScore[3]", "showInterstitial"), calls);

        // The hero takes no more keys, and a score no higher than the best isn't submitted again.
        key(Input.Keys.DPAD_LEFT);
        assertFalse(game.moveLeft);
        render(30);
        // Thirty frames fade the hero out just as they fade the score text.
        assertTrue(game.hero.getAlpha() <= 0);

        tap("btnRestart");
        assertEquals(0, game.score);
        assertTrue(game.hero.active);
        assertFalse(game.groupGameOver.isVisible());
        // 2 is below the kept best of 3, so the second round end logs only showInterstitial.
        game.score = 2;
        ((GameEntity) game.enemies.first()).body.setTransform(game.hero.body.getPosition(), 0);
        render(2);
        assertEquals(Arrays.asList("submitScore[3]", "showInterstitial", "showInterstitial"), calls);
        tap("btnBack");
        assertEquals("main", game.currentScene);
    }

    @Test
    public void pauseFreezesTheSceneUntilResumed() {
        tap("btnStart");
        // Right is pressed before the pause, and after resuming the hero moves on without a new
        // key, so the move flag survives the pause.
        key(Input.Keys.DPAD_RIGHT);
        tap("btnPause");
        assertTrue(game.paused);
        assertTrue(game.groupPause.isVisible());
        assertFalse(game.btnPause.isVisible());
        float x = game.hero.getX();
        render(10);
        // Ten paused frames leave the hero's x unchanged.
        assertEquals(x, game.hero.getX(), 0.01f);

        // The mute button works from the pause group as well.
        tap("btnMute");
        assertTrue(game.preferences.getBoolean("mute"));
        tap("btnResume");
        assertFalse(game.paused);
        assertFalse(game.groupPause.isVisible());
        render(10);
        assertTrue(game.hero.getX() > x);

        // Back leaves the game scene for the menu, and a second Back in the menu exits.
        key(Input.Keys.BACK);
        assertEquals("main", game.currentScene);
        key(Input.Keys.BACK);
        assertTrue(exited);
    }

    @Test
    public void desktopKeysSwitchFullScreenAndHoverShrinksButtons() {
        // ENTER switches to full screen and F1 back to a window, as the mock graphics record.
        key(Input.Keys.ENTER);
        assertTrue(Gdx.graphics.isFullscreen());
        key(Input.Keys.F1);
        assertFalse(Gdx.graphics.isFullscreen());

        // (10, 10) in btnStart's own units lies inside the button. Hovering there sets its press
        // factor to 0.9, moving to screen point (1, 1) restores 1, and each value is seen after
        // one frame.
        Vector2 start = MainGame.stage.stageToScreenCoordinates(actor("btnStart").localToStageCoordinates(new Vector2(10, 10)));
        MainGame.stage.mouseMoved((int) start.x, (int) start.y);
        render(1);
        assertEquals(0.9f, ((GameEntity) actor("btnStart")).scale, 0);
        MainGame.stage.mouseMoved(1, 1);
        render(1);
        assertEquals(1, ((GameEntity) actor("btnStart")).scale, 0);
    }

    @Test
    public void onlyAStrictlyHigherScoreIsKeptAndItIsHandedOnAtStart() {
        // Equal scores are refused: 5 after 5 returns false and 4 returns false, while 6 returns
        // true.
        assertTrue(game.saveScore(5));
        assertFalse(game.saveScore(5));
        assertFalse(game.saveScore(4));
        assertTrue(game.saveScore(6));
        // Preferences are not cleared between these two games, so the new game finds 6 and submits
        // it during create; calls was emptied first, so only that call appears.
        game.dispose();
        calls.clear();
        game = startGame();
        assertEquals(Arrays.asList("submitScore[6]"), calls);
    }

    @Test
    public void musicPausesAndResumesUnlessMuted() {
        List<String> music = new ArrayList<>();
        // A recording proxy replaces the game's music so its calls can be checked in order.
        game.music = (Music) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Music.class},
                (proxy, method, args) -> {
                    music.add(method.getName());
                    return null;
                });
        game.pause();
        game.resume();
        // Unmuted, pause pauses the music, and resume sets the volume and looping before play.
        assertEquals(Arrays.asList("pause", "setVolume", "setLooping", "play"), music);
        music.clear();
        tap("btnMute");
        game.pause();
        game.resume();
        // Muted, only two pause calls are logged, and resume starts nothing.
        assertEquals(Arrays.asList("pause", "pause"), music);
    }

    @Test
    public void aNewDirectionAlwaysDiffers() {
        GameEntity enemy = new GameEntity("enemy");
        for (int i = 0; i < 100; i++) {
            // i % 4 gives each starting direction 25 times; resetEnemy must pick one of the other
            // three and zero travelX.
            int direction = i % 4;
            enemy.direction = direction;
            enemy.travelX = 5;
            game.resetEnemy(enemy);
            assertNotEquals(direction, enemy.direction);
            assertTrue(enemy.direction >= 0 && enemy.direction <= 3);
            assertEquals(0, enemy.travelX, 0);
        }
    }
}
