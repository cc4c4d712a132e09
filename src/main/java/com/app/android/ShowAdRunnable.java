package com.app.android;

import android.view.View;

import com.webheay.coincollector.R;

class ShowAdRunnable implements Runnable {

    final AdHolder holder;

    ShowAdRunnable(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Shows the whole ad container. This touches views, so it must run on the UI thread.
        holder.setup.launcher.findViewById(R.id.admob).setVisibility(View.VISIBLE);
    }

}
