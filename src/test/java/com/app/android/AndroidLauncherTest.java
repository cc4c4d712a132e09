/*
 * Runs AndroidLauncher in Robolectric and checks its ads, sign-in and leaderboard flow. The checks
 * use the launcher's fields, the activities it starts, its toasts and the runnables it posts to
 * the game. start builds a fresh activity through setup, and the helpers read the next activity
 * started for a result and answer the sign-in screen as a player would. a_2.account is cleared
 * before each test, so a test begins without a stored account unless it sets one.
 */
package com.app.android;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a_2;
import com.google.android.gms.games.g;
import com.webheay.coincollector.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AndroidLauncher as Android starts it, with Robolectric as the host. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    ActivityController<AndroidLauncher> controller;
    AndroidLauncher launcher;

    @Before
    public void signedOut() {
        a_2.account = null;
    }

    void start() {
        // setup takes the activity through create, start and resume, so everything the launcher
        // does at start has run when this returns.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
    }

    /** The screen that the launcher started for a result, checked for its request code. */
    ShadowActivity.IntentForResult started(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        // 100 is the sign-in screen's code and 200 the leaderboard's, as SignInListener and
        // LeaderboardIntentListener use them.
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /** Signs in through the sign-in screen, as a player who accepts it. */
    void signInThroughTheScreen() {
        ShadowActivity.IntentForResult screen = started(100);
        // The reply carries an "account" extra on a copy of the screen's intent.
        shadowOf(launcher).receiveResult(screen.intent, Activity.RESULT_OK, new Intent(screen.intent).putExtra("account", "player"));
    }

    @Test
    public void startPutsTheGameAndTheBannerInPlace() {
        start();
        ViewGroup app = launcher.findViewById(R.id.app);
        ViewGroup admob = launcher.findViewById(R.id.admob);
        // The game's GLSurfaceView goes in the app container and the banner in the admob
        // container, which is visible.
        assertTrue(app.getChildAt(0) instanceof GLSurfaceView);
        assertSame(launcher.bannerAd, admob.getChildAt(0));
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertTrue(launcher.interstitialAd.isLoaded());
        assertFalse(launcher.signedIn);
    }

    @Test
    public void onlyAStoredAccountWithTheGamesScopesIsSignedInAtStart() {
        a_2.account = new GoogleSignInAccount(new HashSet<>());
        // start is called twice in this test, and each call builds a new activity with whatever
        // account is stored at that moment.
        start();
        // An account with an empty scope set stays signed out; one holding
        // GoogleSignInOptions.o.A() is signed in, and SignedInRunnable is the first runnable
        // posted.
        assertFalse(launcher.signedIn);

        a_2.account = new GoogleSignInAccount(new HashSet<>(Arrays.asList(GoogleSignInOptions.o.A())));
        start();
        assertTrue(launcher.signedIn);
        assertTrue(launcher.getRunnables().get(0) instanceof SignedInRunnable);
    }

    @Test
    public void signInGoesThroughTheScreenAndSignOutForgets() {
        start();
        launcher.signIn();
        signInThroughTheScreen();
        assertTrue(launcher.signedIn);
        // Silent sign-in now succeeds without the screen.
        launcher.signIn();
        // Null means no second sign-in screen was started.
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());

        launcher.signOut();
        assertFalse(launcher.signedIn);
        assertNull(a_2.account);
        // peek gives the last posted runnable, so SignedOutRunnable was posted last.
        assertTrue(launcher.getRunnables().peek() instanceof SignedOutRunnable);
    }

    @Test
    public void aFailedSignInShowsWhy() {
        start();
        launcher.signIn();
        ShadowActivity.IntentForResult screen = started(100);
        // The "status" extra becomes the toast text, while an empty reply or a cancel falls back
        // to error_sign_in and leaves the player signed out.
        shadowOf(launcher).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra("status", "No network"));
        assertEquals("No network", ShadowToast.getTextOfLatestToast());

        launcher.signIn();
        shadowOf(launcher).receiveResult(started(100).intent, Activity.RESULT_OK, new Intent());
        assertEquals(launcher.getString(R.string.error_sign_in), ShadowToast.getTextOfLatestToast());

        launcher.signIn();
        shadowOf(launcher).receiveResult(started(100).intent, Activity.RESULT_CANCELED, null);
        assertEquals(launcher.getString(R.string.error_sign_in), ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.signedIn);
    }

    @Test
    public void theLeaderboardAndAScoreWaitForSignIn() {
        start();
        String board = launcher.getString(R.string.leaderboard);
        launcher.submitScore(7);
        launcher.showLeaderboard();
        // Before sign-in, neither held request has gone through, and no score is read back for the
        // board.
        assertNull(new g().a(board, 2, 0).getResult());

        signInThroughTheScreen();
        // Signing in releases both held requests: the leaderboard screen opens with code 200
        // naming the board, and 7 is read back.
        assertEquals(board, started(200).intent.getStringExtra("leaderboard"));
        assertEquals(7, new g().a(board, 2, 0).getResult());
        // The score loaded after sign-in goes to the game.
        assertTrue(launcher.getRunnables().peek() instanceof LeaderboardLoadListener);

        // The wish is kept once only; signed in, the board opens at once.
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        launcher.showLeaderboard();
        started(200);
    }

    @Test
    public void anInterstitialShowsAndTheNextOneLoads() {
        start();
        int[] closed = {0};
        // The anonymous subclass counts closes and still calls the real onAdClosed, so the next ad
        // loads.
        launcher.interstitialAd.setAdListener(new AdLoadListener(new AdsSetupRunnable(launcher)) {
            @Override
            public void onAdClosed() {
                closed[0]++;
                super.onAdClosed();
            }
        });
        launcher.showInterstitial();
        // One close has been counted by the time showInterstitial returns, and a fresh ad is
        // already loaded.
        assertEquals(1, closed[0]);
        assertTrue(launcher.interstitialAd.isLoaded());
    }

    @Test
    public void aFailedBannerHidesItsContainer() {
        start();
        // Called directly with error code 3, and the hide reaches the container before the check
        // runs.
        new BannerAdListener(new AdsSetupRunnable(launcher)).onAdFailedToLoad(3);
        assertEquals(View.GONE, launcher.findViewById(R.id.admob).getVisibility());
    }

    @Test
    public void theDeviceIdHashIsUpperCaseMd5() {
        start();
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", launcher.hashDeviceId(""));
    }

    @Test
    public void destroyReleasesTheAds() {
        start();
        assertNotNull(launcher.bannerAd);
        // Destroying through the controller clears bannerAd, interstitialAd and adRequest.
        controller.destroy();
        assertNull(launcher.bannerAd);
        assertNull(launcher.interstitialAd);
        assertNull(launcher.adRequest);
    }
}
