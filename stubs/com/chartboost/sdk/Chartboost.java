// Stand-in for the Chartboost ad SDK; the ad network is not rebuilt here. Caching an ad at a
// location makes it available there and showing it uses it up; the network would tell the
// delegate when an ad is closed or a video completed, and in a test the test does.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;

public class Chartboost {
    static final HashSet<String> sCached = new HashSet<String>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) { Log.d("msA", "Chartboost.startWithAppId " + appId); }
    /**
     * The delegate is dropped, unlike the SDK, so no ad event reaches it.
     */
    public static void setDelegate(ChartboostDelegate delegate) { Log.d("msA", "Chartboost.setDelegate"); }
    public static void onCreate(Activity activity) { Log.d("msA", "Chartboost.onCreate"); }

    public static void cacheInterstitial(String location) { cache("interstitial " + location); }
    public static boolean hasInterstitial(String location) { return sCached.contains("interstitial " + location); }
    public static void showInterstitial(String location) { show("interstitial " + location); }
    public static void cacheMoreApps(String location) { cache("more apps " + location); }
    public static boolean hasMoreApps(String location) { return sCached.contains("more apps " + location); }
    public static void showMoreApps(String location) { show("more apps " + location); }
    public static void cacheRewardedVideo(String location) { cache("rewarded video " + location); }
    public static boolean hasRewardedVideo(String location) { return sCached.contains("rewarded video " + location); }
    public static void showRewardedVideo(String location) { show("rewarded video " + location); }

    static void cache(String ad) {
        Log.d("msA", "Chartboost caches " + ad);
        sCached.add(ad);
    }

    static void show(String ad) {
        Log.d("msA", "Chartboost " + (sCached.remove(ad) ? "shows " : "has no ") + ad);
    }
}
