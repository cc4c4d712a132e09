/*
 * Routes all pointer and keyboard input to the game: hover and press shrink any enabled actor
 * whose name starts with "btn", arrow keys and the on-screen "control" pad set MainGame's four
 * movement flags, and releasing a button runs the action picked by its actor name. The movement
 * flags are kept mutually exclusive: every branch that sets one clears the other three, and
 * nothing in this listener resets them all at once. Pointer handlers cast the event target to
 * GameEntity, so attaching this listener to any other actor type throws ClassCastException. Button
 * actions change scenes, pause state, the persisted "mute" preference and the game services.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

//Input listeners and handlers
class InputHandler extends InputListener {

    /**
     * Shared game whose movement flags, pause state, preferences, current scene, widgets and
     * services every handler reads or writes.
     */
    final MainGame game;

    InputHandler(MainGame game) {
        this.game = game;
    }

    //Mouse hover input
    @Override
    public void enter(InputEvent event, float x, float y, int pointer,
                      Actor fromActor) {
        super.enter(event, x, y, pointer, fromActor);
        if (((GameEntity) event.getTarget()).enabled) {
            // Math.min caps the substring at the name's own length, so names shorter than three
            // characters compare without throwing; any name starting with "btn" counts as a button
            // and shrinks to 0.9 while hovered.
            if (event.getTarget().getName().substring(0, Math.min(3, event.getTarget().getName().length()))
                    .equals("btn")) {
                ((GameEntity) event.getTarget()).scale = 0.9f;
            }
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer,
                     Actor fromActor) {
        super.exit(event, x, y, pointer, fromActor);
        // Unlike enter, this does not check enabled, so a button disabled while hovered still
        // returns to full size.
        if (event.getTarget().getName().substring(0, Math.min(3, event.getTarget().getName().length()))
                .equals("btn")) {
            ((GameEntity) event.getTarget()).scale = 1f;
        }
    }

    //Keyboard input
    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        // Keys only steer while a hero exists and is enabled; the last arrow pressed wins, and
        // releasing it does not clear the flag, so the hero keeps its direction.
        if (game.hero != null && game.hero.enabled) {
            switch (keycode) {
                case Input.Keys.DPAD_LEFT:
                    game.moveLeft = true;
                    game.moveRight = false;
                    game.moveUp = false;
                    game.moveDown = false;
                    break;
                case Input.Keys.DPAD_RIGHT:
                    game.moveLeft = false;
                    game.moveRight = true;
                    game.moveUp = false;
                    game.moveDown = false;
                    break;
                case Input.Keys.DPAD_UP:
                    game.moveLeft = false;
                    game.moveRight = false;
                    game.moveUp = true;
                    game.moveDown = false;
                    break;
                case Input.Keys.DPAD_DOWN:
                    game.moveLeft = false;
                    game.moveRight = false;
                    game.moveUp = false;
                    game.moveDown = true;
                    break;
            }
        }
        // Returns true for every key, including ones not handled, so the event is treated as
        // consumed.
        return true;
    }

    @Override
    public boolean keyUp(InputEvent event, int keycode) {
        switch (keycode) {
            case Input.Keys.BACK:
                // On the main scene BACK exits the app; in the game it returns to the main menu;
                // on any other scene it does nothing.
                if (game.currentScene.equals("main"))
                    Gdx.app.exit();
                else if (game.currentScene.equals("game"))
                    game.loadScene("main");
                break;
            case Input.Keys.F1:

                // F1 only leaves fullscreen, restoring the window to the game's configured screen
                // size.
                if (Gdx.graphics.isFullscreen())
                    Gdx.graphics.setWindowedMode(game.screenWidth, game.screenHeight);
                break;

            case Input.Keys.ENTER:

                // ENTER only enters fullscreen, using the monitor's current display mode.
                if (!Gdx.graphics.isFullscreen())
                    Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
                break;
        }
        return true;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (((GameEntity) event.getTarget()).enabled) {
            if (event.getTarget().getName().substring(0, Math.min(3, event.getTarget().getName().length()))
                    .equals("btn")) {
                ((GameEntity) event.getTarget()).scale = 0.9f;
                // The click sound plays unless "mute" is stored as true; a missing preference
                // counts as not muted.
                if (!game.preferences.getBoolean("mute", false))
                    MainGame.assets.get("sndBtn.mp3", Sound.class).play(0.9f);
            }
            //Control input
            if (event.getTarget().getName().equals("control")) {
                // The pad is split into a horizontal band (middle 40–60% of height) and a vertical
                // band (middle 40–60% of width). For a 200×200 pad, a touch at (50,100) is in the
                // horizontal band left of centre, so left; (100,150) fails both horizontal tests
                // and lies above half height in the vertical band, so up. Left is tested first, so
                // the exact centre picks left; corners match no zone and leave the flags
                // unchanged.
                if (game.hero.enabled && !game.paused) {
                    if (x <= event.getTarget().getWidth() * 0.5f && y >= event.getTarget().getHeight() * 0.4f && y <= event.getTarget().getHeight() * 0.6f) {
                        game.moveLeft = true;
                        game.moveRight = false;
                        game.moveUp = false;
                        game.moveDown = false;
                    } else if (x >= event.getTarget().getWidth() * 0.5f && y >= event.getTarget().getHeight() * 0.4f && y <= event.getTarget().getHeight() * 0.6f) {
                        game.moveLeft = false;
                        game.moveRight = true;
                        game.moveUp = false;
                        game.moveDown = false;
                    } else if (y >= event.getTarget().getHeight() * 0.5f && x >= event.getTarget().getWidth() * 0.4f && x <= event.getTarget().getWidth() * 0.6f) {
                        game.moveLeft = false;
                        game.moveRight = false;
                        game.moveUp = true;
                        game.moveDown = false;
                    } else if (y <= event.getTarget().getHeight() * 0.5f && x >= event.getTarget().getWidth() * 0.4f && x <= event.getTarget().getWidth() * 0.6f) {
                        game.moveLeft = false;
                        game.moveRight = false;
                        game.moveUp = false;
                        game.moveDown = true;
                    }
                }
            }
        }
        // Returning true makes scene2d keep sending this pointer's touchDragged and touchUp events
        // here.
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
        // Repeats the zone test while dragging so sliding a finger across the pad changes
        // direction without lifting it.
        if (((GameEntity) event.getTarget()).enabled) {
            //Control input
            if (event.getTarget().getName().equals("control")) {
                if (game.hero.enabled && !game.paused) {
                    if (x <= event.getTarget().getWidth() * 0.5f && y >= event.getTarget().getHeight() * 0.4f && y <= event.getTarget().getHeight() * 0.6f) {
                        game.moveLeft = true;
                        game.moveRight = false;
                        game.moveUp = false;
                        game.moveDown = false;
                    } else if (x >= event.getTarget().getWidth() * 0.5f && y >= event.getTarget().getHeight() * 0.4f && y <= event.getTarget().getHeight() * 0.6f) {
                        game.moveLeft = false;
                        game.moveRight = true;
                        game.moveUp = false;
                        game.moveDown = false;
                    } else if (y >= event.getTarget().getHeight() * 0.5f && x >= event.getTarget().getWidth() * 0.4f && x <= event.getTarget().getWidth() * 0.6f) {
                        game.moveLeft = false;
                        game.moveRight = false;
                        game.moveUp = true;
                        game.moveDown = false;
                    } else if (y <= event.getTarget().getHeight() * 0.5f && x >= event.getTarget().getWidth() * 0.4f && x <= event.getTarget().getWidth() * 0.6f) {
                        game.moveLeft = false;
                        game.moveRight = false;
                        game.moveUp = false;
                        game.moveDown = true;
                    }
                }
            }
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // The button regains full size on release whether or not the action fires.
        if (((GameEntity) event.getTarget()).enabled) {
            if (event.getTarget().getName().substring(0, Math.min(3, event.getTarget().getName().length()))
                    .equals("btn")) {
                ((GameEntity) event.getTarget()).scale = 1f;
            }
            // The action fires only when the release point still hits the same actor, so dragging
            // off a button cancels it.
            if (MainGame.stage.hit(event.getStageX(), event.getStageY(), true) == event.getTarget()) {
                if (event.getTarget().getName().equals("btnPause")) {
                    // Pausing shows the pause group and hides the pause button; resume reverses
                    // both.
                    game.paused = true;
                    game.groupPause.setVisible(true);
                    game.btnPause.setVisible(false);
                } else if (event.getTarget().getName().equals("btnSignIn")) {
                    game.services.signIn();
                } else if (event.getTarget().getName().equals("btnSignOut")) {
                    game.services.signOut();
                } else if (event.getTarget().getName().equals("btnLeaders")) {
                    game.services.showLeaderboard();
                } else if (event.getTarget().getName().equals("btnStart")) {
                    game.loadScene("game");
                } else if (event.getTarget().getName().equals("btnSound")) {
                    // Unmuting is flushed to storage at once, the mute button replaces the sound
                    // button, and music restarts.
                    game.preferences.putBoolean("mute", false);
                    game.preferences.flush();
                    game.btnMute.setVisible(true);
                    game.btnSound.setVisible(false);
                    game.playMusic();
                } else if (event.getTarget().getName().equals("btnMute")) {
                    // Muting is persisted and only pauses the music, so playMusic can later
                    // continue it.
                    game.preferences.putBoolean("mute", true);
                    game.preferences.flush();
                    game.btnMute.setVisible(false);
                    game.btnSound.setVisible(true);
                    game.music.pause();
                } else if (event.getTarget().getName().equals("btnQuit")) {
                    // Quit and Back follow the same scene rules as the BACK key.
                    if (game.currentScene.equals("main"))
                        Gdx.app.exit();
                    else if (game.currentScene.equals("game"))
                        game.loadScene("main");
                } else if (event.getTarget().getName().equals("btnBack")) {
                    if (game.currentScene.equals("main"))
                        Gdx.app.exit();
                    else if (game.currentScene.equals("game"))
                        game.loadScene("main");
                } else if (event.getTarget().getName().equals("btnResume")) {
                    game.paused = false;
                    game.playMusic();
                    game.groupPause.setVisible(false);
                    game.btnPause.setVisible(true);
                } else if (event.getTarget().getName().equals("btnRestart")) {
                    game.loadScene("game");
                }
            }
        }
    }

}
