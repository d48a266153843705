// Stand-in for AdMob's interstitial; the ad network is not rebuilt here, so loading an ad makes
// it ready and showing it uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    boolean mLoaded = false;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) { Log.d("msA", "InterstitialAd.setAdUnitId " + adUnitId); }
    public boolean isLoaded() { return mLoaded; }

    public void loadAd(AdRequest request) {
        Log.d("msA", "InterstitialAd.loadAd");
        mLoaded = true;
    }

    public void show() {
        Log.d("msA", "InterstitialAd.show");
        mLoaded = false;
    }
}
