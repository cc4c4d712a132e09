package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Mobile Ads' interstitial: every load succeeds, and a shown ad is closed at once.
 */
public class InterstitialAd {

    AdListener listener;
    boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Never fails, unlike Mobile Ads, which loads asynchronously and may call
        // onAdFailedToLoad.
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
