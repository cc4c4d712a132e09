/*
 * Hides the banner's admob container with GONE, so it takes no layout space, reaching the launcher
 * through listener.setup.
 */
package com.app.android;

import android.view.View;

import com.webheay.coincollector.R;

class HideAdRunnable implements Runnable {

    final BannerAdListener listener;

    HideAdRunnable(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.setup.launcher.findViewById(R.id.admob).setVisibility(View.GONE);
    }

}
