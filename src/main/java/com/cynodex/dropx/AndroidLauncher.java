/*
 * Runs the libGDX game in a fragment above a bottom-centred banner ad, and acts as the game's
 * platform side. The game calls onMessage, which logs each message and dispatches it by type to
 * window flags, ads, game services, analytics, outside intents, a Parse query or the billing
 * client. View and window work is posted to the UI thread. Answers to the game, such as sign-in
 * results and the removal of ads, are posted to the libGDX thread with Gdx.app.postRunnable.
 * Purchases follow one chain: opening the purchase module creates billing, a finished setup
 * queries the inventory, and an owned or newly bought REMOVE_ADS_SKU calls removeAds.
 */
package com.cynodex.dropx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.cynodex.dropx.billing.BillingClient;
import com.cynodex.dropx.billing.BillingResult;
import com.cynodex.dropx.billing.Inventory;
import com.cynodex.dropx.billing.InventoryListener;
import com.cynodex.dropx.billing.Purchase;
import com.cynodex.dropx.billing.PurchaseListener;
import com.cynodex.dropx.billing.SetupListener;
import com.cynodex.dropx.gameservices.GamesActivity;
import com.cynodex.message.MessageListener;
import com.cynodex.message.MessageType;
import com.cynodex.screens.BaseScreen;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.parse.Parse;
import com.parse.ParseQuery;

import java.util.Arrays;

/**
 * The activity Android starts: it shows the game above an ad banner and carries out the platform
 * messages the game sends.
 */
public final class AndroidLauncher extends GamesActivity implements MessageListener, AndroidFragmentApplication.Callbacks, SetupListener, InventoryListener, PurchaseListener
{
    /**
     * Checked against the queried inventory and against a finished purchase, and bought by the
     * purchase flow; the game also receives it when ads are removed.
     */
    static final String REMOVE_ADS_SKU = "dxs_free_removeads_1";

    AdView adView;
    boolean adRequested;
    /**
     * Null until MSG_OPEN_PURCHASE_MODULE and again after MSG_CLOSE_PURCHASE_MODULE, so every use
     * checks it first.
     */
    private BillingClient billing;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Parse and the analytics tracker are set up before the game exists, so they are ready for
        // any message the game sends.
        Parse.initialize(new Parse.Configuration.Builder(this).applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key)).server(getString(R.string.parse_server)).build());
        setTracker(GoogleAnalytics.getInstance(this).newTracker(getString(R.string.analytics_tracking_id)));
        game = new DropXGame(this);
        adView = new AdView(this);
        adView.setId(View.generateViewId());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.ad_unit_id));
        adView.setAdListener(new BannerAdListener(this));
        // The banner starts GONE; LauncherTest expects it to become visible after MSG_LOAD_ADS and
        // to stay hidden when no ad fills.
        adView.setVisibility(View.GONE);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(params);
        gameFragment = new GameFragment();
        gameFragment.setGame(game);
        gameFragment.setAdView(adView);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, gameFragment).commit();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Billing gets the first look at each result and answers false for anything that is not
        // its pending purchase; those results, and all results while billing is null, go to the
        // superclass.
        if (billing == null || !billing.handleActivityResult(requestCode, resultCode, data)) { super.onActivityResult(requestCode, resultCode, data); }
    }

    @Override
    public final void exit() { finish(); }

    final void hideAdBanner()
    {
        adRequested = false;
        adView.setVisibility(View.GONE);
    }

    final void disconnectGameService() { toggleSignIn(); }

    @Override
    public final void onSignInSucceeded() { answerSignIn(true); }

    @Override
    public final void onSignInFailed() { answerSignIn(false); }

    private void answerSignIn(final boolean signedIn)
    {
        // The current screen is cast to BaseScreen when the runnable runs, so a screen of any
        // other type at that moment throws.
        Gdx.app.postRunnable(() -> ((BaseScreen)game.getScreen()).onEvent(MessageType.MSG_CONNECT_GOOGLE_GAME_SERVICE, signedIn));
    }

    @Override
    public final void onMessage(final MessageType msg) { onMessage(msg, new Object[0]); }

    /**
     * A call such as onMessage(MSG_WAKE_LOCK, true) resolves to this overload rather than the
     * varargs one, and the payload becomes data[0].
     */
    @Override
    public final void onMessage(final MessageType msg, final Object data) { onMessage(msg, new Object[] { data }); }

    /**
     * Every message the game sends; UI work runs on the UI thread and answers go back to the game.
     */
    @Override
    public final void onMessage(final MessageType msg, final Object... data)
    {
        // GameHost.messages reads these lines by this tag; onMessage(MSG_SUBMIT_SCORE, "board",
        // 70L) logs "MSG_SUBMIT_SCORE [board, 70]".
        Log.i("AndroidLauncher", msg + " " + Arrays.toString(data));
        switch (msg)
        {
            case MSG_WAKE_LOCK:
            runOnUiThread(() -> {
                if ((Boolean)data[0]) { getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); }
                else { getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); }
            });
            break;
            case MSG_SHOW_TOAST:
            runOnUiThread(new ExitToastRunnable(this));
            break;
            case MSG_LOAD_ADS:
            runOnUiThread(() -> {
                adRequested = true;
                adView.loadAd(new AdRequest.Builder().build());
            });
            break;
            case MSG_UNLOAD_ADS:
            runOnUiThread(new LauncherUpdateRunnable(this));
            break;
            case MSG_OPEN_SIGN_IN:
            case MSG_OPEN_SETTINGS:
            runOnUiThread(this::beginUserInitiatedSignIn);
            break;
            case MSG_CONNECT_GOOGLE_GAME_SERVICE:
            runOnUiThread(new LauncherExitRunnable(this));
            break;
            case MSG_UNLOCK_ACHIEVEMENT:
            // Payload casts are strict: increment needs an Integer and submit needs a Long, so
            // passing 70 instead of 70L throws ClassCastException.
            unlockAchievement((String)data[0]);
            break;
            case MSG_INCREMENT_ACHIEVEMENT:
            incrementAchievement((String)data[0], (Integer)data[1]);
            break;
            case MSG_SUBMIT_SCORE:
            submitLeaderboardScore((String)data[0], (Long)data[1]);
            break;
            case MSG_OPEN_ACHIEVEMENTS:
            // When showAchievements returns false, a user-initiated sign-in starts instead;
            // leaderboards do the same.
            runOnUiThread(() -> { if (!showAchievements()) { beginUserInitiatedSignIn(); } });
            break;
            case MSG_OPEN_LEADERBOARD:
            runOnUiThread(() -> { if (!showLeaderboards()) { beginUserInitiatedSignIn(); } });
            break;
            case MSG_GOOGLE_ANALYTICS_EVENT:
            // data[0] holds the tracker id and is not read; data[1] to data[3] are the category,
            // action and label.
            getTracker().send(new HitBuilders.EventBuilder((String)data[1], (String)data[2]).setLabel((String)data[3]).build());
            break;
            case MSG_GOOGLE_ANALYTICS_SCREEN:
            getTracker().setScreenName((String)data[1]);
            getTracker().send(new HitBuilders.ScreenViewBuilder().build());
            break;
            case MSG_RATE_APPLICATION:
            view(getString(R.string.store_url, getPackageName()));
            // The store and mail cases echo the message back to the game on its own thread after
            // starting their intent.
            Gdx.app.postRunnable(() -> game.onMessage(msg));
            break;
            case MSG_WRITE_LETTER_AND_SEND_EMAIL:
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject)));
            Gdx.app.postRunnable(() -> game.onMessage(msg));
            break;
            case MSG_OPEN_MORE_APPS:
            view(getString(R.string.more_apps_url));
            break;
            case MSG_OPEN_GOOGLE_PLAY_URL:
            view((String)data[0]);
            break;
            case MSG_SHARE_FACEBOOK:
            share(R.string.share_facebook_url);
            break;
            case MSG_SHARE_TWITTER:
            share(R.string.share_twitter_url);
            break;
            case MSG_SHARE_VK:
            share(R.string.share_vk_url);
            break;
            case MSG_SHARE_GOOGLE_PLUS:
            share(R.string.share_google_plus_url);
            break;
            case MSG_PROMO_OBJECT:
            ParseQuery.getQuery("Promo").getFirstInBackground(new PromoCallback(this));
            break;
            case MSG_OPEN_PURCHASE_MODULE:
            runOnUiThread(() -> {
                billing = new BillingClient(this);
                billing.startSetup(this);
            });
            break;
            case MSG_RUN_PURCHASE_MODULE:
            // 10001 is the request code that handleActivityResult later matches against.
            runOnUiThread(() -> { if (billing != null) { billing.launchPurchaseFlow(this, REMOVE_ADS_SKU, 10001, this); } });
            break;
            case MSG_CLOSE_PURCHASE_MODULE:
            runOnUiThread(() -> {
                if (billing != null) { billing.dispose(); }
                billing = null;
            });
            break;
            default:
            break;
        }
    }

    private void view(final String url) { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); }

    private void share(final int shareUrl)
    {
        view(getString(shareUrl, Uri.encode(getString(R.string.game_url, getPackageName()))));
    }

    @Override
    public final void onSetupFinished(final BillingResult result)
    {
        // Only a successful setup queries owned items, and it skips SKU details.
        if (result.isSuccess()) { billing.queryInventoryAsync(false, null, this); }
    }

    @Override
    public final void onInventoryReceived(final BillingResult result, final Inventory inventory)
    {
        if (inventory != null && inventory.hasPurchase(REMOVE_ADS_SKU)) { removeAds(); }
    }

    @Override
    public final void onPurchaseFinished(final BillingResult result, final Purchase purchase)
    {
        // A null purchase, as the client reports on failure or cancel, changes nothing.
        if (purchase != null && REMOVE_ADS_SKU.equals(purchase.getProductId())) { removeAds(); }
    }

    // An owned remove-ads purchase turns ads off for good.
    private void removeAds()
    {
        // The stored false survives restarts; the static flag and the game's notice change
        // together on the libGDX thread.
        hideAdBanner();
        Gdx.app.postRunnable(() -> {
            Settings.setAdsOn(false);
            DropXGame.adsEnabled = false;
            game.onMessage(MessageType.MSG_CLOSE_PURCHASE_MODULE, REMOVE_ADS_SKU);
        });
    }
}
