// Stand-in for Play services' GoogleApiClient (not served here): the connection the sign-in
// helper keeps.
package com.google.android.gms.common.api;

public final class GoogleApiClient {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
