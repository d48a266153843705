/*
 * Signs in to or out of Google on the UI thread for operation code 1 or 2, and other codes do
 * nothing. Sign-in sets the view's clicked and in-progress flags, then connects or reconnects.
 * Sign-out runs only while connected, clears both flags and reports 0 to slot 20.
 */
package com.Car.DrivingOnlineGame3D;

import com.google.android.gms.games.Games;

import msA.Engine.game;

class UpdateGoogleInRunnable implements Runnable {

	public int mOperationType;
	final public view.renderer renderer;
	public UpdateGoogleInRunnable(view.renderer r, int op) {
		renderer = r;
		mOperationType = op;
    }
    public void run() {
    	if(mOperationType==1) {
    		// The in-progress check keeps a second request from starting another connect while one
    		// is still pending.
    		if (renderer.mView.mGoogleApiClient != null && !renderer.mView.mSignInProgress) {
            	renderer.mView.mSignInClicked = true;
            	renderer.mView.mSignInProgress = true;
                if(!renderer.mView.mGoogleApiClient.isConnected()) renderer.mView.mGoogleApiClient.connect();
                else renderer.mView.mGoogleApiClient.reconnect();
    		}
    	}
    	else if(mOperationType==2) {
    		if(renderer.mView.mGoogleApiClient != null && renderer.mView.mGoogleApiClient.isConnected()) {
    			renderer.mView.mSignInClicked = false;
    			renderer.mView.mSignInProgress = false;
    			Games.signOut(renderer.mView.mGoogleApiClient);
    			game.sendIntData(20, 0);
    		}
    	}
    }
}
