/*
 * Handles the end of a purchase flow started by the renderer. A failed result, or a purchase that
 * fails the activity's verifyDeveloperPayload check, is reported and stops there. A verified
 * purchase goes straight to consumeAsync, so that ConsumeFinishedListener can credit it.
 */
package com.Car.DrivingOnlineGame3D;

import android.util.Log;

import com.Car.DrivingOnlineGame3D.util.IabHelper;
import com.Car.DrivingOnlineGame3D.util.IabResult;
import com.Car.DrivingOnlineGame3D.util.Purchase;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    final public view.renderer renderer; 

    PurchaseFinishedListener(view.renderer r) { 
    	renderer = r;
    }    	

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
    	RacinginCityActivity act = (RacinginCityActivity) renderer.mView.mContext;
        Log.d("msA", "Purchase finished: " + result + ", purchase: " + purchase);

        // if we were disposed of in the meantime, quit.
        if (act.mHelper == null) return;

        if (result.isFailure()) {
            act.complain("Error purchasing: " + result);
            return;
        }
        if (!act.verifyDeveloperPayload(purchase)) {
            act.complain("Error purchasing. Authenticity verification failed.");
            return;
        }

        Log.d("msA", "Purchase successful.");
        
		// If another IabHelper async operation is still running, consumeAsync throws. The
		// exception is only printed, and no consume is started from here.
		try {
			act.mHelper.consumeAsync(purchase, renderer.mConsumeFinishedListener);
		} catch (IabHelper.IabAsyncInProgressException e) {
			
			e.printStackTrace();
		}
    }
}
