/*
 * Maps an in-app billing response code to an alert dialog on the stored activity. showErrorDialog
 * picks the title, message and OK-button listener for a code from three parallel arrays. Codes 0
 * and 1 show nothing, and every other code is shifted down by one before indexing.
 */
package com.cynodex.dropx.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows error dialogs for billing response codes.
 */
public final class BillingDialogs {
    private final transient Activity                               activity;                                                        // activity associated with the dialogs
    /**
     * All entries hold the same text, and the array has one entry more than messages and
     * listeners, so those shorter arrays bound the usable codes.
     */
    private transient String[]                                     titles = new String[] { "Google Play", "Google Play", "Google Play", "Google Play", "Google Play", "Google Play", "Google Play", "Google Play", "Google Play", "Google Play", "Google Play" };

    /**
     * Indexed by response code minus one, so code 3 reads index 2, "Please link your account to
     * Google Play."; the ten entries cover codes 1 to 10.
     */
    private transient String[]                                     messages  = new String[] { "Success.",
            "User pressed back or canceled a dialog.",
            "Please link your account to Google Play.",
            "Requested product is not available for purchase.",
            "Sorry! The app can\ufffdt be launched. Try again later.",
            "Ups! Something is going wrong. Please restart the app.",
            "Failure to purchase since item is already owned.",
            "Failure to consume since item is not owned.",
            "There was an error in the connection with the Market. Please try again or update the new Market version.",
            "Oops! Something is going wrong. Try again later." };

    /**
     * Every entry is null, and a null positive-button listener leaves OK only closing the dialog.
     */
    private transient DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[] { null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null };

    /**
     * Builder to create dialogs.
     *
     * @param activity
     *            associated with the dialogs.
     */
    public BillingDialogs(Activity activity) {
        this.activity = activity;
    }

    public final void showErrorDialog(int response) {
        // After the shift, the index stays inside messages and listeners only for codes 2 to 10.
        if ((response != 0) && (response != 1)) {                                                                                // only shows dialog of actual error
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(this.messages[response - 1]);
            builder.setTitle(this.titles[response - 1]);
            builder.setIcon(android.R.drawable.stat_sys_warning);
            builder.setPositiveButton("OK", this.listeners[response - 1]);
            builder.create().show();
        }
    }
}
