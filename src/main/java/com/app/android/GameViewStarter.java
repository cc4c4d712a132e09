/*
 * Runs on the UI thread to add the libGDX view of launcher.game, set up with immersive mode, to
 * the app container; onCreate creates the game before posting it.
 */
package com.app.android;

import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.webheay.coincollector.R;

class GameViewStarter implements Runnable {

    final AndroidLauncher launcher;

    GameViewStarter(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useImmersiveMode = true;
        ((ViewGroup) launcher.findViewById(R.id.app)).addView(
                launcher.initializeForView(launcher.game, cfg));
    }

}
