/*
 * Launches the game through GameHost, waits for the main menu, and checks assets, starting a game,
 * the saved-game offer, kept toggles and the double-back exit. launch creates a new host the first
 * time. After that it closes the current host and starts another with the same billing stub, so
 * saved games and settings are read back as after a real relaunch.
 */
package com.cynodex.dropx.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cynodex.dropx.Settings;

import com.cynodex.audio.AudioManager;
import com.cynodex.audio.MusicPlayer;
import com.cynodex.dropx.GameHost;
import com.cynodex.dropx.assets.GameAssets;
import com.cynodex.ui.ButtonState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    private MainMenuScreen launch() {
        host = host == null ? new GameHost() : relaunch();
        return host.await(MainMenuScreen.class, 15);
    }

    private GameHost relaunch() {
        host.close();
        // host.billing is read after close, so the same store stub is passed to the new host.
        return new GameHost(host.billing);
    }

    @Test
    public void startLoadsEveryAssetAndOpensTheMenu() {
        MainMenuScreen menu = launch();
        GameAssets assets = menu.getAssets();
        // Frame counts of the loaded sprite sheets. The cell sheet's 11 frames are the indexes 0
        // to 10 that Play.board prints.
        assertEquals(11, assets.cellFrames.getFrameCount());
        assertEquals(10, assets.levelNumFrames.getFrameCount());
        assertEquals(3, assets.gameOverDiffFrames.getFrameCount());
        assertEquals(4, assets.feedbackButton.getFrameCount());
        assertNotNull(assets.closeButton);
        assertNotNull(assets.font32);
        // The menu's play button takes the width of its asset frame.
        assertEquals(assets.playButton.getFrameWidth(), menu.playButton.getWidth(), 0);
        assertTrue(MusicPlayer.isPlaying(0));
    }

    @Test
    public void aDifficultyStartsAGameOrOffersTheSavedOneAfterARelaunch() {
        MainMenuScreen menu = launch();
        host.tap(menu.playButton);
        host.tap(menu.easyButton);
        GameScreen game = host.await(GameScreen.class, 5);
        assertEquals(Difficulty.EASY, game.difficulty);
        // This drop leaves a board that back then saves, so the relaunch offers it.
        Play.drop(host, game, 3);
        String board = Play.board(game);
        host.back();
        menu = launch();
        host.tap(menu.playButton);
        host.tap(menu.easyButton);
        assertTrue(menu.continueDialogShown);
        host.back();
        host.frames(0.5f);
        assertFalse(menu.continueDialogShown);
        host.tap(menu.easyButton);
        host.frames(0.5f);
        host.tap(menu.continueDialog.getChildren().get(2));
        game = host.await(GameScreen.class, 5);
        // Everything from "longest chain" on is cut from both texts. Only the board, score, level,
        // indicators and current tile are compared.
        assertEquals(board.replaceAll("longest chain .*", ""), Play.board(game).replaceAll("longest chain .*", ""));
    }

    @Test
    public void aToggleIsKeptAcrossARelaunch() {
        MainMenuScreen menu = launch();
        host.tap(menu.optionsButton);
        host.tap(menu.musicToggleButton);
        // Switching music off stops playback and disables the main audio channel.
        assertFalse(MusicPlayer.isPlaying(0) || AudioManager.isMainEnabled());
        menu = launch();
        assertFalse(Settings.isMusicOn());
        assertFalse(AudioManager.isMainEnabled());
        assertEquals(ButtonState.DISABLED, menu.musicToggleButton.getState());
        // The other channel stays enabled, since only music was switched off.
        assertTrue(AudioManager.isAltEnabled());
        // The continue dialog, dismissed with back, leaves each toggle as it is set.
        menu.getSaveManager().getData().createBoard(Difficulty.EASY);
        menu.getSaveManager().getData().getBoard(Difficulty.EASY)[0][0] = 5;
        host.tap(menu.playButton);
        host.tap(menu.easyButton);
        // Back closes the dialog; the toggles must keep the states set above.
        host.back();
        assertEquals(ButtonState.DISABLED, menu.musicToggleButton.getState());
        assertEquals(ButtonState.NORMAL, menu.soundToggleButton.getState());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        launch();
        host.back();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // 3.3 seconds is past the three-second window, so this back only shows the toast again.
        // The back right after it exits.
        host.frames(3.3f);
        host.back();
        assertFalse(host.launcher.isFinishing());
        host.back();
        assertTrue(host.launcher.isFinishing());
    }
}
