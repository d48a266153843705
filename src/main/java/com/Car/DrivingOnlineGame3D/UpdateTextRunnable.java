/*
 * Sets the plate EditText's text on the UI thread, because the renderer that decides the new text
 * runs on the GL thread.
 */
package com.Car.DrivingOnlineGame3D;

import android.widget.EditText;

class UpdateTextRunnable implements Runnable {

	final public view.renderer renderer;
	public EditText mEditText;
	public String mStr;
	public UpdateTextRunnable(view.renderer r, EditText edittext, String str) {
		renderer = r;
		mEditText = edittext;
		mStr = str;
    }
    public void run() {
    	mEditText.setText(mStr);
    }
}
