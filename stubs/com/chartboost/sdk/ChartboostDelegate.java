// Stand-in for the Chartboost SDK's delegate: the ad network calls it when the user closes an
// interstitial or completes a rewarded video.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public void didCloseInterstitial(String location) {}
    public void didCompleteRewardedVideo(String location, int reward) {}
}
