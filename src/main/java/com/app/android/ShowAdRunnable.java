/*
 * Makes the admob banner container visible again, reaching the launcher through
 * listener.setup.launcher.
 */
package com.app.android;

import android.view.View;

import com.webheay.coincollector.R;

class ShowAdRunnable implements Runnable {

    final BannerAdListener listener;

    ShowAdRunnable(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.setup.launcher.findViewById(R.id.admob).setVisibility(View.VISIBLE);
    }

}
