/*
 * Keeps the launcher's ad banner in step with ad loading: a failed load hides the banner, and a
 * loaded ad is shown only while launcher.adRequested is true.
 */
package com.cynodex.dropx;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener
{
    private AndroidLauncher launcher;

    BannerAdListener(final AndroidLauncher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void onAdFailedToLoad(int code)
    {
        super.onAdFailedToLoad(code);
        launcher.adView.setVisibility(View.GONE);
    }

    @Override
    public final void onAdLoaded()
    {
        super.onAdLoaded();
        launcher.adView.setVisibility(launcher.adRequested ? View.VISIBLE : View.GONE);
    }
}
