/*
 * Runs the game under Robolectric with GameHost and a stubbed in-app billing service. The tests
 * check how store ownership drives the ads setting and the remove-ads button, and how billing
 * errors appear as Android alert dialogs. dialog reads the message text of the latest alert
 * dialog, so assertions compare the wording the user sees. Each test's host is closed afterwards.
 */
package com.cynodex.dropx.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import com.cynodex.dropx.Settings;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.cynodex.dropx.GameHost;
import com.cynodex.dropx.billing.BillingClient;
import com.cynodex.dropx.billing.BillingDialogs;
import com.cynodex.dropx.billing.BillingResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    /**
     * Returns null when no alert dialog has been shown, so a test can assert that an error code
     * showed nothing.
     */
    private static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void anUnpaidStoreKeepsAdsAndRefusesThePurchase() {
        host = new GameHost();
        MainMenuScreen menu = host.await(MainMenuScreen.class, 15);
        // The remove-ads button is only reached after the options are opened.
        host.tap(menu.optionsButton);
        host.tap(menu.removeAdsButton);
        assertEquals("Requested product is not available for purchase.", dialog());
        assertTrue(Settings.isAdsOn());
        // A scale of 1 means the button is still fully shown.
        assertEquals(1, menu.removeAdsButton.getScaleX(), 0);
    }

    @Test
    public void anOwnedRemoveAdsTurnsAdsOffForGood() {
        IInAppBillingService.Stub store = new IInAppBillingService.Stub();
        // The product is marked owned before the host starts, so the setup query at launch finds
        // it.
        store.markOwned("dxs_free_removeads_1");
        host = new GameHost(store);
        MainMenuScreen menu = host.await(MainMenuScreen.class, 15);
        // One second of frames lets the ownership result reach Settings and shrink the button to
        // scale 0.
        host.frames(1f);
        assertFalse(Settings.isAdsOn());
        assertEquals(0, menu.removeAdsButton.getScaleX(), 0);
        host.close();
        // After a relaunch with an empty store, ads stay off because the setting was kept. The
        // button is not built at all, and starting a game sends no ad-loading message.
        host = new GameHost(new IInAppBillingService.Stub());
        menu = host.await(MainMenuScreen.class, 15);
        assertNull(menu.removeAdsButton);
        host.tap(menu.playButton);
        host.tap(menu.easyButton);
        host.await(GameScreen.class, 5);
        assertFalse(host.messages().contains("MSG_LOAD_ADS []"));
    }

    @Test
    public void billingErrorsShowTheirDialogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Error code 1 shows no dialog, while code 7 shows the already-owned text.
        new BillingDialogs(activity).showErrorDialog(1);
        assertNull(dialog());
        new BillingDialogs(activity).showErrorDialog(7);
        assertEquals("Failure to purchase since item is already owned.", dialog());
        BillingResult[] result = new BillingResult[1];
        // The one-element array lets the lambda hand the callback's result back to the test. Setup
        // reports failure here, and the account-linking dialog appears.
        new BillingClient(activity).startSetup(finished -> result[0] = finished);
        assertTrue(result[0].isFailure());
        assertEquals("Please link your account to Google Play.", dialog());
    }
}
