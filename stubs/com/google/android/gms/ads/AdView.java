// Stand-in for AdMob's AdView (the ad service is not served here): a plain view that records what
// it is asked and answers each load with onAdLoaded, or onAdFailedToLoad(3) while noFill is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public static boolean noFill;

    public AdSize adSize;
    public String adUnitId;
    public int loads;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loads++;
        if (listener == null) return;
        if (noFill) listener.onAdFailedToLoad(3);
        else listener.onAdLoaded();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
