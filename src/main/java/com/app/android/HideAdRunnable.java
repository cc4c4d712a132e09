package com.app.android;

import android.view.View;

import com.webheay.coincollector.R;

class HideAdRunnable implements Runnable {

    final AdHolder holder;

    HideAdRunnable(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so the container stops taking layout space.
        holder.setup.launcher.findViewById(R.id.admob).setVisibility(View.GONE);
    }

}
