package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads service, which is not run here: there is nothing to start.
 */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
