package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Mobile Ads' banner view: an empty view whose every load succeeds until it is
 * destroyed.
 */
public class AdView extends View {

    AdListener listener;
    boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Loads at once and never fails; Mobile Ads loads asynchronously.
        if (!destroyed && listener != null) {
            listener.onAdLoaded();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
