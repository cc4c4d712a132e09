/*
 * Sets up mobile ads on the launcher's UI: one AdRequest is built and shared, an interstitial and
 * a smart banner are created with their unit IDs from resources, the banner is added to the admob
 * container, and both start loading. When admob_test is true the request also registers test
 * devices, one of them the hashed ANDROID_ID. Results arrive through AdLoadListener and
 * BannerAdListener, which get this runnable.
 */
package com.app.android;

import android.provider.Settings;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.webheay.coincollector.R;

class AdsSetupRunnable implements Runnable {

    final AndroidLauncher launcher;

    AdsSetupRunnable(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        MobileAds.initialize(launcher);
        AdRequest.Builder builder = new AdRequest.Builder();
        if (launcher.getResources().getBoolean(R.bool.admob_test)) {
            builder.addTestDevice("YOUR_TEST_DEVICE_ID").
                    addTestDevice(launcher.hashDeviceId(Settings.Secure.
                            getString(launcher.getContentResolver(), Settings.Secure.ANDROID_ID)));
        }
        // Stored on the launcher so both loads use the same request; onDestroy clears it.
        launcher.adRequest = builder.build();

        //Interstitial
        launcher.interstitialAd = new InterstitialAd(launcher);
        launcher.interstitialAd.setAdUnitId(launcher.getString(R.string.adMob_interstitial));
        launcher.interstitialAd.setAdListener(new AdLoadListener(this));

        //Banner
        launcher.bannerAd = new AdView(launcher);
        launcher.bannerAd.setAdUnitId(launcher.getString(R.string.adMob_banner));
        launcher.bannerAd.setAdSize(AdSize.SMART_BANNER);
        ((ViewGroup) launcher.findViewById(R.id.admob)).addView(launcher.bannerAd);
        // The listener is set after the view is attached, and before loading starts, so no load
        // result is missed.
        launcher.bannerAd.setAdListener(new BannerAdListener(this));

        //Load ads
        launcher.bannerAd.loadAd(launcher.adRequest);
        launcher.interstitialAd.loadAd(launcher.adRequest);
    }

}
