// Stand-in for AdMob's AdListener (the ad service is not served here): the callbacks AdView makes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}
}
