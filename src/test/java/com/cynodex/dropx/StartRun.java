package com.cynodex.dropx;

import com.cynodex.dropx.menu.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: launches the game from AndroidLauncher and prints what a player would see.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void start() {
        GameHost host = new GameHost();
        System.out.println("screen: " + host.screen().getClass().getSimpleName());
        MainMenuScreen menu = host.await(MainMenuScreen.class, 15);
        System.out.println("screen: " + menu.getClass().getSimpleName());
        host.close();
    }
}
