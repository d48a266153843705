/*
 * Runs purchases end to end against a stub billing service bound through Robolectric. The stub
 * supports billing, builds a buy intent for any SKU and answers consumption with mConsumeResponse.
 * Each buy sends the renderer's purchase key, plays Play's answer into onActivityResult with
 * request code 10003, and waits for consumption to end before the engine's credit keys are
 * checked.
 */
package com.Car.DrivingOnlineGame3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.Car.DrivingOnlineGame3D.util.IabHelper;
import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import msA.Engine.game;

public class BillingTest extends Harness {
    /**
     * Response the stub gives to consumePurchase; setting it to 6 makes consumption fail.
     */
    int mConsumeResponse = 0;

    /** Installs a Play billing service that sells everything, then starts the game again. */
    void installBilling() {
        Context device = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Both a resolvable bind intent and a bound stub are needed, because startSetup checks
        // that the intent resolves before it binds.
        shadowOf(device.getPackageManager()).addResolveInfoForIntent(bind, new ResolveInfo());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), new IInAppBillingService.Stub() {
            public int isBillingSupported(int apiVersion, String packageName, String type) { return 0; }
            public int consumePurchase(int apiVersion, String packageName, String token) { return mConsumeResponse; }
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle buy = new Bundle();
                buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(act, 0, new Intent(sku), PendingIntent.FLAG_IMMUTABLE));
                return buy;
            }
        });
        start();
    }

    /** Buys through the renderer and lets Play answer with the SKU and payload, then waits for the consumption. */
    void buy(int key, String sku, String payload) throws InterruptedException {
        // Counts finished consumptions before this buy, so the wait below can tell when this buy's
        // consumption ends.
        int consumed = logged("End consumption flow.");
        frame(key, 1);
        assertEquals(10003, shadowOf(act).getLastIntentSenderRequest().requestCode);
        Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t1\",\"developerPayload\":\"" + payload + "\"}");
        act.onActivityResult(10003, Activity.RESULT_OK, data);
        // Polls up to 50 times at 20 ms intervals, idling between checks so the listener posted
        // from the consume thread can run.
        for (int i = 0; i < 50 && logged("End consumption flow.") == consumed; ++i) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void purchasesCreditGoldAndGems() throws InterruptedException {
        installBilling();
        frame(0, 0);
        // Key 32 is 1 once billing setup has succeeded; the test without a service expects 0.
        assertEquals(1, game.getIntData(32));
        buy(33, "ric_purchase_50000_gold", "DD164");
        assertEquals(50000, game.getIntData(41));
        buy(37, "ric_purchase_25_gem", "DD164");
        // The 50000-gold SKU credits 50000 under key 41, and the 25-gem SKU credits 50 under key
        // 42.
        assertEquals(50, game.getIntData(42));
    }

    @Test
    public void unpaidWithoutABillingService() {
        frame(33, 1);
        assertEquals(0, game.getIntData(32));
        // Without setup, no buy screen starts and the player sees an error dialog instead.
        assertNull(shadowOf(act).getLastIntentSenderRequest());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Error purchasing"));
        assertEquals(0, game.getIntData(41));
    }

    @Test
    public void failedPurchasesCreditNothing() throws InterruptedException {
        installBilling();
        // Three failures in a row: a wrong payload, a cancelled buy, and a consume answered with
        // 6. Each logs exactly one error, and none credits gold.
        buy(34, "ric_purchase_100000_gold", "forged");
        frame(35, 1);
        act.onActivityResult(10003, Activity.RESULT_CANCELED, null);
        mConsumeResponse = 6;
        buy(36, "ric_purchase_750000_gold", "DD164");
        assertEquals(1, logged("**** Error: Error purchasing. Authenticity"));
        assertEquals(1, logged("**** Error: Error purchasing: IabResult: User canceled."));
        assertEquals(1, logged("**** Error: Error while consuming"));
        assertEquals(0, game.getIntData(41));
    }

    @Test
    public void oneBillingOperationAtATime() {
        installBilling();
        frame(33, 1);
        try {
            // A second flow started while the first still awaits its result must throw
            // IabAsyncInProgressException.
            act.mHelper.launchPurchaseFlow(act, "ric_purchase_25_gem", 10003, renderer.mPurchaseFinishedListener, "DD164");
            fail("a second flow started while one runs");
        } catch (IabHelper.IabAsyncInProgressException expected) {
        }
    }
}
