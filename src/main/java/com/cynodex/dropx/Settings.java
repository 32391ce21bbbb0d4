package com.cynodex.dropx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's stored settings, kept in libGDX Preferences.
 */
public final class Settings {

	private static Preferences preferences() {
		return Gdx.app.getPreferences("dropx");
	}

	private static void put(String key, boolean value) {
		preferences().putBoolean(key, value).flush();
	}

	/** Signed in to game services last time. */
	public static boolean isSignedIn() {
		return preferences().getBoolean("signed_in", false);
	}

	public static void setSignedIn(boolean signedIn) {
		put("signed_in", signedIn);
	}

	public static boolean isMusicOn() {
		return preferences().getBoolean("music", true);
	}

	public static void setMusicOn(boolean music) {
		put("music", music);
	}

	public static boolean isSoundOn() {
		return preferences().getBoolean("sound", true);
	}

	public static void setSoundOn(boolean sound) {
		put("sound", sound);
	}

	public static boolean isVibrationOn() {
		return preferences().getBoolean("vibration", true);
	}

	public static void setVibrationOn(boolean vibration) {
		put("vibration", vibration);
	}

	/** The rating prompt is still allowed. */
	public static boolean isRateAllowed() {
		return preferences().getBoolean("rate", true);
	}

	public static void setRateAllowed(boolean rate) {
		put("rate", rate);
	}

	/** Store URL of the last promo opened. */
	public static String getOpenedPromo() {
		return preferences().getString("promo", "");
	}

	public static void setOpenedPromo(String promo) {
		preferences().putString("promo", promo).flush();
	}

	/** The menu has not been shown yet. */
	public static boolean isFirstRun() {
		return preferences().getBoolean("first", true);
	}

	public static void setFirstRun(boolean first) {
		put("first", first);
	}

	/** Ads on, until an owned remove-ads purchase turns them off. */
	public static boolean isAdsOn() {
		return preferences().getBoolean("ads", true);
	}

	public static void setAdsOn(boolean ads) {
		put("ads", ads);
	}

	/** Saved game text, empty when none. */
	public static String getSavedGame(String key) {
		return preferences().getString(key, "");
	}

	public static void setSavedGame(String key, String value) {
		preferences().putString(key, value).flush();
	}
}
