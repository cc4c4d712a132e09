/*
 * Success listener for the leaderboard request. The result is started as an activity for a result
 * with request code 200, the code the tests expect for the leaderboard screen.
 */
package com.app.android;

import android.content.Intent;

import com.webheay.coincollector.R;

class LeaderboardIntentListener implements b.c.b.a.f.b_2 {

    final AndroidLauncher launcher;

    LeaderboardIntentListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onSuccess(Object o) {
        try {
            // The success result is treated as an Intent. A failed cast or launch shows
            // error_games_exists instead of crashing.
            launcher.startActivityForResult((Intent) o, 200);
        } catch (Exception e) {
            launcher.showToast(launcher.getString(R.string.error_games_exists));
        }
    }

}
