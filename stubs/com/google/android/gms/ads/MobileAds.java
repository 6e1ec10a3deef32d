// Stand-in for the ad service's MobileAds: there is no ad network to start; it logs the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    /**
     * Only logs; the real call starts the ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
        Log.i("Ads", "initialized: " + applicationId);
    }
}
