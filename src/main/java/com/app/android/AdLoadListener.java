/*
 * After an interstitial closes, the next one is loaded with the launcher's shared adRequest.
 */
package com.app.android;

import com.google.android.gms.ads.AdListener;

/**
 * The interstitial's listener: once one closes, the next one loads.
 */
class AdLoadListener extends AdListener {

    final AdsSetupRunnable setup;

    AdLoadListener(AdsSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onAdClosed() {
        setup.launcher.interstitialAd.loadAd(setup.launcher.adRequest);
    }

}
