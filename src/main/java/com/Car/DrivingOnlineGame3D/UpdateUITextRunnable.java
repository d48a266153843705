package com.Car.DrivingOnlineGame3D;

import android.widget.EditText;

/**
 * Sets an EditText's text on the UI thread when the engine's plate text changes.
 */
class UpdateUITextRunnable implements Runnable {

	public EditText mEditText;
	public String mStr;
	final public view.renderer renderer;
	public UpdateUITextRunnable(view.renderer r, EditText edittext, String str) {
		renderer = r;
		mEditText = edittext;
		mStr = str;
    }
    public void run() {
    	mEditText.setText(mStr);
    }
}
