/*
 * Drives AndroidLauncher through GameHost. Each test waits for the main menu, sends platform
 * messages directly as the game would, and checks the results through Robolectric shadows, the
 * window, the ad view, the tracker's sent hits and the Games records. Static switches are reset
 * after each test so the next one starts from the same state.
 */
package com.cynodex.dropx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.cynodex.analytics.TrackerId;
import com.cynodex.dropx.menu.MainMenuScreen;
import com.cynodex.message.MessageType;
import com.google.a.a.a.a_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The platform messages, sent to AndroidLauncher as the game sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private GameHost host;
    private AndroidLauncher launcher;

    @Before
    public void launch() {
        host = new GameHost();
        // Up to 15 seconds of frames are allowed for the launch to reach the main menu.
        host.await(MainMenuScreen.class, 15);
        launcher = host.launcher;
    }

    @After
    public void close() {
        // These flags are static, so they are reset before the host closes, or the next test would
        // inherit them.
        a_2.refuse = false;
        AdView.noFill = false;
        host.close();
    }

    private Intent started() {
        // Each call takes the next started activity off the queue, so the assertions depend on the
        // order in which intents were started.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void toastAndWakeLock() {
        // The messages are sent on the main thread, where runOnUiThread runs at once, so the toast
        // and the window flag can be checked right after each call.
        launcher.onMessage(MessageType.MSG_SHOW_TOAST);
        assertEquals(launcher.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        launcher.onMessage(MessageType.MSG_WAKE_LOCK, true);
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void theBannerShowsWhenLoadedAndHidesOnUnloadOrFailure() {
        launcher.onMessage(MessageType.MSG_LOAD_ADS);
        assertEquals(View.VISIBLE, launcher.adView.getVisibility());
        launcher.onMessage(MessageType.MSG_UNLOAD_ADS);
        assertEquals(View.GONE, launcher.adView.getVisibility());
        // With noFill set, a new load request leaves the banner GONE.
        AdView.noFill = true;
        launcher.onMessage(MessageType.MSG_LOAD_ADS);
        assertEquals(View.GONE, launcher.adView.getVisibility());
    }

    @Test
    public void gameServicesActOnlyWhileSignedIn() {
        launcher.onMessage(MessageType.MSG_CONNECT_GOOGLE_GAME_SERVICE);
        // Frames run the answers the launcher posted to the game before the stored sign-in flag is
        // read.
        host.frames(0.1f);
        assertFalse(Settings.isSignedIn());
        // While a_2.refuse is set, opening achievements starts no activity and the unlock is not
        // recorded.
        a_2.refuse = true;
        launcher.onMessage(MessageType.MSG_OPEN_ACHIEVEMENTS);
        launcher.onMessage(MessageType.MSG_UNLOCK_ACHIEVEMENT, "refused");
        assertNull(started());
        assertFalse(Games.Achievements.unlocked.contains("refused"));
        a_2.refuse = false;
        launcher.onMessage(MessageType.MSG_OPEN_SIGN_IN);
        host.frames(0.1f);
        assertTrue(Settings.isSignedIn());
        launcher.onMessage(MessageType.MSG_UNLOCK_ACHIEVEMENT, "unlocked");
        // The integer and long payloads match the casts in onMessage.
        launcher.onMessage(MessageType.MSG_INCREMENT_ACHIEVEMENT, "incremented", 2);
        launcher.onMessage(MessageType.MSG_SUBMIT_SCORE, "board", 70L);
        launcher.onMessage(MessageType.MSG_OPEN_LEADERBOARD);
        assertTrue(Games.Achievements.unlocked.contains("unlocked"));
        assertEquals(2, (int) Games.Achievements.steps.get("incremented"));
        assertEquals(70L, (long) Games.Leaderboards.scores.get("board"));
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", started().getAction());
    }

    @Test
    public void analyticsReachTheTracker() {
        launcher.onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "menu", "click", "promo");
        launcher.onMessage(MessageType.MSG_GOOGLE_ANALYTICS_SCREEN, TrackerId.APP_TRACKER, "Screen");
        // The event is sent first and the screen view second, so they are the last two hits; &ec,
        // &ea and &el carry category, action and label, and &cd carries the screen name.
        int sent = launcher.getTracker().sent.size();
        Map<String, String> event = launcher.getTracker().sent.get(sent - 2);
        assertEquals("menu click promo", event.get("&ec") + " " + event.get("&ea") + " " + event.get("&el"));
        assertEquals("Screen", launcher.getTracker().sent.get(sent - 1).get("&cd"));
    }

    @Test
    public void storeMailAndShareOpenTheirIntents() {
        launcher.onMessage(MessageType.MSG_RATE_APPLICATION);
        // store_url is filled with the package name, which gives this market URL.
        assertEquals("market://details?id=com.cynodex.dropx", started().getDataString());
        launcher.onMessage(MessageType.MSG_WRITE_LETTER_AND_SEND_EMAIL);
        assertEquals("mailto:" + launcher.getString(R.string.feedback_email), started().getDataString());
        launcher.onMessage(MessageType.MSG_OPEN_GOOGLE_PLAY_URL, "market://details?id=other");
        assertEquals("market://details?id=other", started().getDataString());
        launcher.onMessage(MessageType.MSG_SHARE_VK);
        // Uri.encode escapes the colon and slashes of the game URL inside the share link.
        assertTrue(started().getDataString().startsWith("https://vk.com/share.php?url=https%3A%2F%2Fplay.google.com"));
    }
}
