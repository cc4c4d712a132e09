package com.app.desktop;

import com.badlogic.gdx.Gdx;

import app.game.GameServices;

/**
 * Stand-in for the Play Games and AdMob services, which the desktop doesn't have: it only logs
 * what the game asked for.
 */
class DesktopServices implements GameServices {

    @Override
    public void signIn() {
        Gdx.app.log("GameServices", "sign-in asked");
    }

    @Override
    public void signOut() {
        Gdx.app.log("GameServices", "sign-out asked");
    }

    @Override
    public void showLeaderboard() {
        Gdx.app.log("GameServices", "leaderboard asked");
    }

    @Override
    public void submitScore(int highScore) {
        Gdx.app.log("GameServices", "score " + highScore);
    }

    @Override
    public void showInterstitial() {
        Gdx.app.log("GameServices", "interstitial asked");
    }
}
