/*
 * Banner load results from the ad SDK become a show or a hide of the banner's container.
 */
package com.app.android;

import com.google.android.gms.ads.AdListener;

/**
 * The banner's listener: the container shows when an ad loads and hides when none can.
 */
class BannerAdListener extends AdListener {

    final AdsSetupRunnable setup;

    BannerAdListener(AdsSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onAdLoaded() {
        // The container change goes through runOnUiThread because Android views may change only on
        // the UI thread.
        setup.launcher.runOnUiThread(new ShowAdRunnable(this));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        setup.launcher.runOnUiThread(new HideAdRunnable(this));
    }

}
