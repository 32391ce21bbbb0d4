package com.parse;

/**
 * Lets a run launch the app again in the same JVM: Parse keeps static state.
 */
public final class ParseBridge {
    public static void destroy() {
        Parse.destroy();
    }
}
