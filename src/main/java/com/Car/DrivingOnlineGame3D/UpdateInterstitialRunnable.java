/*
 * Works on the UI thread: request 1 shows the interstitial if it is loaded, and request 3 starts
 * loading one. Any other request does nothing here.
 */
package com.Car.DrivingOnlineGame3D;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class UpdateInterstitialRunnable implements Runnable {

	public InterstitialAd mInterstitialAd;
	public int reqType;
	final public view.renderer renderer;
	public UpdateInterstitialRunnable(view.renderer r, InterstitialAd interstitialAd, int req) {
		renderer = r;
		mInterstitialAd = interstitialAd;
		reqType = req;
    }
    public void run() {
    	if(reqType==1 && mInterstitialAd.isLoaded()) {
    		mInterstitialAd.show();
    	}
    	// A new ad is requested only when none is loaded, so an ad that is already ready is kept.
    	if(reqType==3 && !mInterstitialAd.isLoaded()) {
    		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    		
    		mInterstitialAd.loadAd(adRequestBuilder.build());
    	}
    }
}
