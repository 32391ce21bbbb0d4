package com.cynodex.dropx.gameservices;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.a.a.a.c_2;

/**
 * A base class for Android activities implementing the boiler plate for
 * connecting to Google Play games services. Clients wishing to use Google
 * Play game services can subclass this class instead of implementing the
 * Google Play game services connection logic themself.
 * {@link #isSignedIn()} can be used to check if a user is signed in, and if not
 * {@link #beginUserInitiatedSignIn()} can be used to start
 * explicit user-initiated sign-in.
 */
public abstract class BaseGameActivity extends FragmentActivity implements c_2 {

    // The game helper object. This class is mainly a wrapper around this object.
    private com.google.a.a.a.a_2 gameHelper;
    // The current client flags
    private int clientFlags = 1;
    private boolean signInInProgress = false;

    protected BaseGameActivity() {
        super();
    }

    /**
     * Constructs a BaseGameActivity with the given client flags.
     * @param clientFlags client flags.
     */
    protected BaseGameActivity(int clientFlags) {
        super();
        this.clientFlags = clientFlags;
    }

    /**
     * Returns the game helper object used to manage the connection to
     * Google Play games services, creating it on first use.
     */
    public final com.google.a.a.a.a_2 getGameHelper() {
        // The helper is created only once, so it keeps the client flags that were set when the
        // activity was built, and later calls return that same instance.
        if (gameHelper == null) {
            gameHelper = new com.google.a.a.a.a_2(this, clientFlags);
            gameHelper.a(false);
        }
        return gameHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the helper before any other lifecycle callback runs. onStop, onActivityResult,
        // isSignedIn, beginUserInitiatedSignIn and signOut read the field directly and would throw
        // a NullPointerException before this point.
        if (gameHelper == null) {
            getGameHelper();
        }
        gameHelper.a(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameHelper.c();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent  ) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Every result is forwarded whatever its request code, including the 9002 results from the
        // achievements and leaderboards screens.
        gameHelper.a(requestCode, responseCode);
    }

    protected final boolean isSignedIn() {
        return gameHelper.b();
    }

    protected final void beginUserInitiatedSignIn() {
        gameHelper.e();
    }

    protected final void signOut() {
        gameHelper.d();
    }

}
