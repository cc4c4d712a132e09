package com.app.android;

import com.google.android.gms.ads.AdListener;

/**
 * The banner's listener: the container shows when an ad loads and hides when none can.
 */
class AdHolder extends AdListener {

    final AdsSetupRunnable setup;

    AdHolder(AdsSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onAdLoaded() {
        setup.launcher.runOnUiThread(new ShowAdRunnable(this));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        setup.launcher.runOnUiThread(new HideAdRunnable(this));
    }

}
