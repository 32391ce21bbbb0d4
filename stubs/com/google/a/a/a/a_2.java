// Stand-in for the game-services sign-in helper (the sign-in service is not served here): a
// user-initiated sign-in connects and tells the listener, unless refuse is set, when it fails;
// sign-out disconnects. Every call is recorded in calls.
package com.google.a.a.a;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public static boolean refuse;

    public final List<String> calls = new ArrayList<>();
    private final GoogleApiClient client = new GoogleApiClient();
    private c_2 listener;

    public a_2(Activity activity, int clientFlags) {}

    /** Debug logging. */
    public void a(boolean debugLog) {}

    /** Setup with the listener. */
    public void a(c_2 listener) {
        this.listener = listener;
        calls.add("setup");
    }

    public GoogleApiClient a() {
        return client;
    }

    /** Signed in. */
    public boolean b() {
        return client.isConnected();
    }

    /** The activity stops. */
    public void c() {
        calls.add("stop");
    }

    /** Sign out. */
    public void d() {
        calls.add("signOut");
        client.setConnected(false);
    }

    /** User-initiated sign-in. */
    public void e() {
        calls.add("signIn");
        client.setConnected(!refuse);
        if (refuse) listener.onSignInFailed();
        else listener.onSignInSucceeded();
    }

    /** An activity result. */
    public void a(int requestCode, int responseCode) {
        calls.add("result " + requestCode + " " + responseCode);
    }
}
