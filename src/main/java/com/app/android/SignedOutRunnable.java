/*
 * Posted to the render thread, where it sets the game's signed-in state to false.
 */
package com.app.android;

/**
 * Runs on the render thread: the menu shows the sign-in button that fits.
 */
class SignedOutRunnable implements Runnable {

    final AndroidLauncher launcher;

    SignedOutRunnable(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.game.setSignedIn(false);
    }

}
