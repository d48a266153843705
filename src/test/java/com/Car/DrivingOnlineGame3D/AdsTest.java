/*
 * Checks the ad glue from the engine's side: each case runs frames with an engine key and value,
 * then reads the banner's visibility, the logged show calls or whether the activity is finishing.
 */
package com.Car.DrivingOnlineGame3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.chartboost.sdk.Chartboost;

import org.junit.Test;

import msA.Engine.game;

public class AdsTest extends Harness {
    @Test
    public void bannerShowsAndHides() {
        // Key 46 with value 1 shows the banner, and value 2 hides it again.
        frame(46, 1);
        assertEquals(View.VISIBLE, act.mAdView.getVisibility());
        frame(46, 2);
        assertEquals(View.GONE, act.mAdView.getVisibility());
    }

    @Test
    public void interstitialsShowAndPreload() {
        // Value 1 shows the AdMob interstitial, which stays unloaded until value 3 preloads both
        // networks. Value 2 shows the Chartboost one, and closing it does not finish the activity
        // because no exit was requested.
        frame(47, 1);
        assertEquals(1, logged("InterstitialAd.show"));
        assertFalse(act.mInterstitialAd.isLoaded());
        frame(47, 3);
        assertTrue(act.mInterstitialAd.isLoaded());
        assertTrue(Chartboost.hasInterstitial("Game Screen"));
        frame(47, 2);
        assertEquals(1, logged("Chartboost shows interstitial Game Screen"));
        act.mChartboostDelegate.didCloseInterstitial("Game Screen");
        assertFalse(act.isFinishing());
    }

    @Test
    public void exitAfterAnInterstitialWaitsForItToClose() {
        // An exit (key 7 value 3) with a Chartboost interstitial cached shows that ad first, and
        // the activity finishes only once the ad closes.
        frame(47, 3);
        frame(7, 3);
        assertEquals(1, logged("Chartboost shows interstitial Game Screen"));
        assertFalse(act.isFinishing());
        act.mChartboostDelegate.didCloseInterstitial("Game Screen");
        assertTrue(act.isFinishing());
    }

    @Test
    public void moreAppsAndRewardedVideoShowOnceCached() {
        // Each request is made twice, since the test expects a show only once the ad is cached.
        frame(53, 1);
        frame(53, 1);
        assertTrue(logged("Chartboost shows more apps") > 0);
        frame(40, 1);
        frame(40, 1);
        assertTrue(logged("Chartboost shows rewarded video") > 0);
        // A rewarded video worth 500 ends up as 500 under key 41.
        act.mChartboostDelegate.didCompleteRewardedVideo("Game Screen", 500);
        assertEquals(500, game.getIntData(41));
    }
}
