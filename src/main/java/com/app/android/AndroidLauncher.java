/*
 * Android activity that hosts the game view and serves as MainGame's GameServices. onCreate builds
 * the game with this activity, attaches its view on the UI thread, marks the player signed in if
 * an existing account covers the required scopes, and starts ad setup. Score and leaderboard
 * requests made while signed out are kept in pendingScore and pendingLeaderboard and replayed by
 * onSignedIn. Sign-in changes are forwarded to the game thread through Gdx.app.postRunnable, and
 * results with request code 100 end in onSignedIn or onSignedOut.
 */
package com.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.webheay.coincollector.R;

import app.game.GameServices;
import app.game.MainGame;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

public class AndroidLauncher extends AndroidApplication implements GameServices {
    MainGame game;
    /**
     * Set on every submitScore call; onSignedIn resubmits it when positive.
     */
    int pendingScore = 0;
    Toast toast;
    /**
     * pendingLeaderboard marks a leaderboard request waiting for sign-in; signedIn gates every
     * leaderboard call.
     */
    boolean pendingLeaderboard, signedIn;
    //AdMob components
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        //Create and set the game view
        game = new MainGame(this);
        runOnUiThread(new GameViewStarter(this));

        //Sign in to Google Play Games Services
        if (getResources().getBoolean(R.bool.connect_games)) {
            GoogleSignInAccount signedInAccount = com.google.android.gms.auth.api.signin.a_2.a(this);
            Scope[] games = GoogleSignInOptions.o.A();

            // False for a null account; otherwise true only when signedInAccount.A() contains
            // every element of the games scope array.
            boolean authenticated;
            if (signedInAccount == null)
                authenticated = false;
            else {
                HashSet required = new HashSet();
                Collections.addAll(required, games);
                authenticated = signedInAccount.A().containsAll(required);
            }

            //If signed in then call onSignedIn
            if (authenticated)
                onSignedIn();
        }

        //AdMob
        setupAds();

    }

    //AdMob module
    String hashDeviceId(String deviceId) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(deviceId.getBytes());
            StringBuffer buf = new StringBuffer();

            // OR-ing with 0x100 forces three hex digits, and substring(1,3) keeps the last two, so
            // byte 0x0A gives "10a", then "0a" rather than "a". Each digest byte yields two
            // characters.
            for (int i = 0; i < digest.length; ++i) {
                buf.append(Integer.toHexString((digest[i] & 0xFF) | 0x100).substring(1, 3));
            }

            // Locale.ENGLISH keeps the upper-casing independent of the device locale; null is
            // returned if MD5 is unavailable.
            return buf.toString().toUpperCase(Locale.ENGLISH);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    void setupAds() {
        // Ads are only created when show_admob is true, and always on the UI thread.
        if (getResources().getBoolean(R.bool.show_admob))
            runOnUiThread(new AdsSetupRunnable(this));
    }

    @Override
    public void showInterstitial() {
        runOnUiThread(new ShowInterstitialRunnable(this));
    }

    //GameServices implementations
    @Override
    public void signIn() {
        if (getResources().getBoolean(R.bool.connect_games)) {
            com.google.android.gms.auth.api.signin.d client = com.google.android.gms.auth.api.signin.a_2.a(this, GoogleSignInOptions.o);
            client.k().a(this, new SignInListener(this, client));
        }
    }

    @Override
    public void signOut() {
        if (getResources().getBoolean(R.bool.connect_games)) {
            com.google.android.gms.auth.api.signin.a_2.a(this, GoogleSignInOptions.o)
                    .j()
                    .a(this, new SignOutListener(this));
        }
    }

    @Override
    public void showLeaderboard() {
        if (getResources().getBoolean(R.bool.connect_games)) {
            if (signedIn) {
                com.google.android.gms.games.g
                        .a(this, com.google.android.gms.auth.api.signin.a_2.a(this))
                        .a(getString(R.string.leaderboard))
                        .a(new LeaderboardIntentListener(this));
            } else {
                // Signing in first; onSignedIn clears this flag and calls showLeaderboard again,
                // while a failed sign-in clears it in onSignedOut.
                pendingLeaderboard = true;
                signIn();
            }
        }
    }

    @Override
    public void submitScore(int highScore) {
        // Recorded even when the score is sent now, so each later onSignedIn resubmits the last
        // score.
        pendingScore = highScore;
        if (getResources().getBoolean(R.bool.connect_games) && signedIn) {
            com.google.android.gms.games.g
                    .a(this, com.google.android.gms.auth.api.signin.a_2.a(this))
                    .a(getString(R.string.leaderboard), highScore);
        }
    }

    // handle sign in success and failure events
    void onSignedIn() {
        // Must be set before submitScore and showLeaderboard below, which both check signedIn;
        // otherwise showLeaderboard would call signIn again.
        signedIn = true;
        Gdx.app.postRunnable(new SignedInRunnable(this));

        // submit a score saved before signing in
        if (pendingScore > 0) {
            submitScore(pendingScore);
        }

        // show the leaderboard if it was requested before signing in
        if (pendingLeaderboard) {
            pendingLeaderboard = false;
            showLeaderboard();
        }

        // fetch leaderboard scores
        com.google.android.gms.games.g
                .a(this, com.google.android.gms.auth.api.signin.a_2.a(this))
                .a(getString(R.string.leaderboard), 2, 0)
                .a(this, new LeaderboardLoadListener(this));
    }

    /**
     * pendingScore is kept, so the score is still sent after a later sign-in.
     */
    void onSignedOut() {
        signedIn = false;
        pendingLeaderboard = false;
        Gdx.app.postRunnable(new SignedOutRunnable(this));
    }

    // toast for displaying error messages
    void showToast(String str) {
        // Cancelling the previous toast stops messages from queuing up behind each other.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        TextView toastText = toast.getView().findViewById(android.R.id.message);
        toastText.setGravity(Gravity.CENTER);
        toast.show();
    }

    //Response handle
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 100) {
            String message;
            if (resultCode == RESULT_OK) {
                com.google.android.gms.auth.api.signin.f result = b.c.b.a.a.a.c.f.a(intent);
                // Success returns before the toast; otherwise the status text is shown, or
                // error_sign_in when that text is null or empty.
                if (result.b()) {
                    onSignedIn();
                    return;
                } else {
                    message = result.getStatus().J();
                    if (message == null || message.isEmpty()) {
                        message = getString(R.string.error_sign_in);
                    }
                }
            } else {
                message = getString(R.string.error_sign_in);
            }
            showToast(message);
            onSignedOut();
        }
    }

    /**
     * Ad listeners are detached before the references are dropped, and the banner is destroyed,
     * all before the activity itself is torn down.
     */
    @Override
    protected void onDestroy() {
        //Deallocate AdMob components
        if (bannerAd != null) {
            bannerAd.setAdListener(null);
            bannerAd.destroy();
            bannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        adRequest = null;
        super.onDestroy();
    }
}
