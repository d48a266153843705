/*
 * Shows or hides the plate EditText on the UI thread with the given View visibility constant. The
 * renderer posts it when the game asks for the plate field.
 */
package com.Car.DrivingOnlineGame3D;

import android.widget.EditText;

class UpdateVisibilityRunnable implements Runnable {

	public EditText mEditText;
	public int visibility;
	final public view.renderer renderer;
	public UpdateVisibilityRunnable(view.renderer r, EditText edittext, int vis) {
		renderer = r;
		mEditText = edittext;
		visibility = vis;
    }
    public void run() {
    	mEditText.setVisibility(visibility);
    }
}
