/*
 * Parses the purchase JSON once. The constructor throws JSONException if productId or
 * purchaseToken is missing, but a missing developerPayload does not throw. The raw text is kept
 * for toString.
 */
package com.Car.DrivingOnlineGame3D.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as Play reports it in INAPP_PURCHASE_DATA.
 */
public class Purchase {
    String mOriginalJson, mSku, mToken, mDeveloperPayload;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.getString("productId");
        mToken = o.getString("purchaseToken");
        mDeveloperPayload = o.optString("developerPayload");
    }

    public String getSku() { return mSku; }
    public String getToken() { return mToken; }
    public String getDeveloperPayload() { return mDeveloperPayload; }

    @Override
    public String toString() { return "PurchaseInfo: " + mOriginalJson; }
}
