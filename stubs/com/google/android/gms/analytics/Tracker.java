// Stand-in for Google Analytics' Tracker (not served here): records every hit it is sent, with
// the screen name set at that time.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Tracker {
    public final String trackingId;
    public final List<Map<String, String>> sent = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        if (screenName != null) hit.put("&cd", screenName);
        sent.add(hit);
    }
}
