/*
 * Carries one multiplayer request code from the GL thread to the activity. It is posted with
 * runOnUiThread, so the activity's room calls happen on the UI thread.
 */
package com.Car.DrivingOnlineGame3D;

class MultiplayerRunnable implements Runnable {

	/**
	 * Codes 1 to 6 select the activity call made in run, and any other value does nothing.
	 */
	public int reqType;
	final public view.renderer renderer;
	private final RacinginCityActivity act;
	public MultiplayerRunnable(view.renderer r, int req, RacinginCityActivity activi) {
		renderer = r;
		act = activi;
		reqType = req;
    }
    public void run() {
    	if(reqType == 1) act.startQuickGame();
    	else if(reqType == 2) act.sendReadySignal();
    	else if(reqType == 3) act.sendStatusData();
    	else if(reqType == 4) act.leaveRoom();
    	else if(reqType == 5) act.invite();
    	else if(reqType == 6) act.handleInvites();
    }
}
