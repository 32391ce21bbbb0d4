package com.cynodex.analytics;

/**
 * The analytics trackers a message can name.
 */
public enum TrackerId {
	APP_TRACKER
}
