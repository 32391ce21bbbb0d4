/*
 * Hosts the game inside a fragment: the creating code hands in the game and an ad banner through
 * the setters, and onCreateView stacks the game's view above that banner in one RelativeLayout.
 * Both setters must be called before the view is created; otherwise an empty layout is returned
 * and the game view is never built.
 */
package com.cynodex.dropx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.android.gms.ads.AdView;

public class GameFragment extends AndroidFragmentApplication
{
    private DropXGame game;
    private AdView adView;
    private View gameView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle)
    {
        final RelativeLayout layout = new RelativeLayout(getActivity());
        if (game != null && adView != null)
        {
            layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            layout.addView(adView);
            // The game view uses two-sample multisampling, no status bar and immersive mode, with
            // the accelerometer and compass turned off.
            final AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
            cfg.numSamples = 2;
            cfg.hideStatusBar = true;
            cfg.useAccelerometer = false;
            cfg.useCompass = false;
            cfg.useImmersiveMode = true;
            gameView = initializeForView(game, cfg);
            // Game view fills the space above the ad banner
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // The placement is keyed on the banner's view id.
            params.addRule(RelativeLayout.ABOVE, adView.getId());
            gameView.setLayoutParams(params);
            layout.addView(gameView);
        }
        return layout;
    }

    public final void setGame(final DropXGame game) { this.game = game; }

    public final void setAdView(final AdView adView) { this.adView = adView; }
}
