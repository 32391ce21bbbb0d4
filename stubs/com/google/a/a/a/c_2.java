// Stand-in for the game-services sign-in helper's listener (not served here).
package com.google.a.a.a;

public interface c_2 {
    void onSignInFailed();

    void onSignInSucceeded();
}
