/*
 * Receives the player's leaderboard score when its task completes and forwards it to the game.
 * onComplete stores the result in score and posts this same object to the render thread, where run
 * hands the score to saveScore.
 */
package com.app.android;

import com.badlogic.gdx.Gdx;

import b.c.b.a.f.OnCompleteListener;
import b.c.b.a.f.Task;

/**
 * The player's leaderboard score, loaded after sign-in. On the render thread the game keeps it as
 * its best score when it is higher than the saved one.
 */
class LeaderboardLoadListener implements OnCompleteListener, Runnable {

    final AndroidLauncher launcher;
    int score;

    LeaderboardLoadListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onComplete(Task task) {
        // A player with no score on the board has no result.
        if (task.isSuccessful() && task.getResult() != null) {
            score = (Integer) task.getResult();
            // Posting this object means run reads the score that was stored just above.
            Gdx.app.postRunnable(this);
        }
    }

    @Override
    public void run() {
        launcher.game.saveScore(score);
    }

}
