/*
 * Shows the launcher's interstitial, but only when one exists and has finished loading.
 */
package com.app.android;

class ShowInterstitialRunnable implements Runnable {

    final AndroidLauncher launcher;

    ShowInterstitialRunnable(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // Without show_admob there is no interstitial.
        if (launcher.interstitialAd != null && launcher.interstitialAd.isLoaded()) {
            launcher.interstitialAd.show();
        }
    }

}
