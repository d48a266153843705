/*
 * Calls the activity's exitFromGame on the UI thread when the renderer sees an exit request with
 * any code other than 3.
 */
package com.Car.DrivingOnlineGame3D;

class UpdateExitRequestRunnable implements Runnable {

	final public view.renderer renderer;
	final private RacinginCityActivity act;
	public UpdateExitRequestRunnable(view.renderer r, RacinginCityActivity activity) {
		renderer = r;
		act = activity;
    }
    public void run() {
    	act.exitFromGame();
    }
}
