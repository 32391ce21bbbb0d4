package android.support.v4.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's stored settings, kept in libGDX Preferences. Each getter has a setter of the same
 * letter or of its pair.
 */
public final class g {

	private static Preferences preferences() {
		return Gdx.app.getPreferences("dropx");
	}

	private static void put(String key, boolean value) {
		preferences().putBoolean(key, value).flush();
	}

	/** Signed in to game services last time. */
	public static boolean a() {
		return preferences().getBoolean("signed_in", false);
	}

	public static void b(boolean signedIn) {
		put("signed_in", signedIn);
	}

	/** Music on. */
	public static boolean b() {
		return preferences().getBoolean("music", true);
	}

	public static void a(boolean music) {
		put("music", music);
	}

	/** Sound on. */
	public static boolean e() {
		return preferences().getBoolean("sound", true);
	}

	public static void e(boolean sound) {
		put("sound", sound);
	}

	/** Vibration on. */
	public static boolean f() {
		return preferences().getBoolean("vibration", true);
	}

	public static void f(boolean vibration) {
		put("vibration", vibration);
	}

	/** The rating prompt is still allowed. */
	public static boolean c() {
		return preferences().getBoolean("rate", true);
	}

	public static void d(boolean rate) {
		put("rate", rate);
	}

	/** Store URL of the last promo opened. */
	public static String d() {
		return preferences().getString("promo", "");
	}

	public static void c(String promo) {
		preferences().putString("promo", promo).flush();
	}

	/** The menu has not been shown yet. */
	public static boolean g() {
		return preferences().getBoolean("first", true);
	}

	public static void g(boolean first) {
		put("first", first);
	}

	/** Ads on, until an owned remove-ads purchase turns them off. */
	public static boolean h() {
		return preferences().getBoolean("ads", true);
	}

	public static void h(boolean ads) {
		put("ads", ads);
	}

	/** Saved game text, empty when none. */
	public static String b(String key) {
		return preferences().getString(key, "");
	}

	public static void a(String key, String value) {
		preferences().putString(key, value).flush();
	}
}
