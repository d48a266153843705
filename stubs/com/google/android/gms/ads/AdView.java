// Stand-in for AdMob's banner view; the ad network is not rebuilt here, so the banner is a plain
// solid bar of its ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    AdSize mAdSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFF1E5AA8);
    }

    public void setAdSize(AdSize adSize) { mAdSize = adSize; }
    public void setAdUnitId(String adUnitId) { Log.d("msA", "AdView.setAdUnitId " + adUnitId); }
    public void loadAd(AdRequest request) { Log.d("msA", "AdView.loadAd"); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (mAdSize.getWidth() * density), (int) (mAdSize.getHeight() * density));
    }
}
