/*
 * Checks the promo that the main menu shows from a local Parse backend. The promo appears as an
 * extra stage actor, and tapping its image opens its store page, stores it in Settings and sends
 * an analytics event. StartRun.setEnabled switches the backend's promo record. close switches it
 * back on, so each test starts from the seeded state.
 */
package com.cynodex.dropx.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cynodex.dropx.Settings;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.cynodex.dropx.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Needs the Parse backend of the README running with its seed.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.cynodex.promo";
    private GameHost host;

    @Before
    public void secondLaunch() {
        // The first menu show asks for sign-in instead of a promo.
        RuntimeEnvironment.getApplication().getSharedPreferences("dropx", 0).edit().putBoolean("first", false).commit();
    }

    @After
    public void close() throws Exception {
        StartRun.setEnabled(true);
        if (host != null) host.close();
    }

    private MainMenuScreen menuAfterPromo() {
        host = new GameHost();
        MainMenuScreen menu = host.await(MainMenuScreen.class, 15);
        // Polls up to 40 times, 0.2 s apiece (eight seconds), for a second stage actor, then waits
        // half a second more.
        for (int i = 0; i < 40 && menu.getStage().getActors().size < 2; i++) host.frames(0.2f);
        host.frames(0.5f);
        return menu;
    }

    @Test
    public void theSeededPromoPopsUpAndOpensItsStorePage() {
        MainMenuScreen menu = menuAfterPromo();
        Group promo = (Group) menu.getStage().getActors().peek();
        // The promo image is the group's first child and is 400 wide.
        assertEquals(400, promo.getChildren().first().getWidth(), 0);
        host.tap(promo.getChildren().first());
        assertEquals(STORE_URL, shadowOf(host.launcher).getNextStartedActivity().getDataString());
        assertEquals(STORE_URL, Settings.getOpenedPromo());
        assertTrue(host.messages().contains("MSG_GOOGLE_ANALYTICS_EVENT [APP_TRACKER, menu, click, promo]"));
    }

    @Test
    public void aDisabledPromoIsNotShown() throws Exception {
        StartRun.setEnabled(false);
        MainMenuScreen menu = menuAfterPromo();
        // With the promo off, only the menu's own root stays on the stage.
        assertEquals(1, menu.getStage().getActors().size);
    }
}
