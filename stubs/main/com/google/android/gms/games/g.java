package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

import b.c.b.a.f.Task;

/**
 * Stand-in for the Play Games leaderboards client: the best score of each board, kept in memory.
 */
public class g {

    static final Map<String, Integer> scores = new HashMap<>();

    public static g a(Activity activity, GoogleSignInAccount account) {
        return new g();
    }

    /** The board's screen. */
    public Task a(String leaderboardId) {
        return new Task(true, new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardId));
    }

    /** Submits a score; the board keeps the best. */
    public void a(String leaderboardId, int score) {
        scores.merge(leaderboardId, score, Math::max);
    }

    /** Loads the player's score on the board (any time span and collection), or null. */
    public Task a(String leaderboardId, int timeSpan, int collection) {
        // Yields a bare Integer or null, where Play Games yields annotated data holding a
        // LeaderboardScore.
        return new Task(true, scores.get(leaderboardId));
    }
}
