/*
 * Applies a View visibility value to the banner AdView on the UI thread. The renderer that chooses
 * the value runs on the GL thread.
 */
package com.Car.DrivingOnlineGame3D;

import com.google.android.gms.ads.AdView;

class UpdateBannerRunnable implements Runnable {

	public AdView mAdView;
	public int visibility;
	final public view.renderer renderer;
	public UpdateBannerRunnable(view.renderer r, AdView adview, int vis) {
		renderer = r;
		mAdView = adview;
		visibility = vis;
    }
    public void run() {
    	mAdView.setVisibility(visibility);
    }
}
