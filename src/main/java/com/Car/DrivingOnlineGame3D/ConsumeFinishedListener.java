/*
 * Credits the game with in-app currency once IabHelper reports that a purchase was consumed, and
 * reports failures through the activity's complain method. It reaches the activity through the
 * renderer's view context, so the renderer must have been initialised before any consume finishes.
 */
package com.Car.DrivingOnlineGame3D;

import android.util.Log;

import com.Car.DrivingOnlineGame3D.util.IabHelper;
import com.Car.DrivingOnlineGame3D.util.IabResult;
import com.Car.DrivingOnlineGame3D.util.Purchase;

import msA.Engine.game;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
    final public view.renderer renderer;
    ConsumeFinishedListener(view.renderer r) {
        renderer = r;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
    	// The cast relies on the view having been built with a RacinginCityActivity context, which
    	// the view's constructor also requires.
    	RacinginCityActivity act = (RacinginCityActivity) renderer.mView.mContext;
        Log.d("msA", "Consumption finished. Purchase: " + purchase + ", result: " + result);

        // if we were disposed of in the meantime, quit.
        if (act.mHelper == null) return;

        // Each known SKU maps to a fixed amount sent to slot 41 or 42. An unknown SKU matches no
        // branch, so it credits nothing.
        if (result.isSuccess()) {
            // Credit the consumed item to the game
        	if(purchase.getSku().equals("ric_purchase_50000_gold")) game.sendIntData(41, 50000);
        	else if(purchase.getSku().equals("ric_purchase_100000_gold")) game.sendIntData(41, 100000);
        	else if(purchase.getSku().equals("ric_purchase_250000_gold")) game.sendIntData(41, 250000);
        	else if(purchase.getSku().equals("ric_purchase_750000_gold")) game.sendIntData(41, 750000);
        	else if(purchase.getSku().equals("ric_purchase_25_gem")) game.sendIntData(42, 50);
        	else if(purchase.getSku().equals("ric_purchase_50_gem")) game.sendIntData(42, 100);
            
        }
        else {
            act.complain("Error while consuming: " + result);
        }
        Log.d("msA", "End consumption flow.");
    }
}
