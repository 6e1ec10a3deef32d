// Stand-in for the ad service's interstitial: no network. An ad counts as loaded once loadAd ran
// with an ad unit id set, and show() uses it up; loads and shows are logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads at once; the real one loads asynchronously and throws without an ad unit id.
     */
    public void loadAd(AdRequest request) {
        loaded = adUnitId != null;
        Log.i("Ads", loaded ? "interstitial loaded: " + adUnitId : "interstitial not loaded: no ad unit id");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("Ads", "interstitial shown: " + adUnitId);
        }
    }
}
