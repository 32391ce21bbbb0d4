/*
 * Walks scripted runs through the game and prints what happens to standard output, rather than
 * asserting. Each test launches the game, taps actors and presses back through GameHost. report
 * drains what happened since its last call: game messages, started activities, the latest toast
 * and the open alert dialog (both cleared after printing), and new analytics hits. It then prints
 * banner visibility and the running totals of unlocked achievements, steps and leaderboard scores.
 * launch and relaunch mirror MenuTest, reusing the billing stub across relaunches. setEnabled is
 * also what PromoTest uses to switch the backend's promo record.
 */
package com.cynodex.dropx.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import com.cynodex.dropx.Settings;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cynodex.audio.MusicPlayer;
import com.cynodex.dropx.GameHost;
import com.cynodex.dropx.help.HelpData;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The start command: launches the game from AndroidLauncher as Android would and plays scripted
 * runs with taps and the back key, printing each screen, the platform messages the game sends and
 * what the Android side did with them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    /**
     * Null before the first launch, which makes launch create a fresh host instead of relaunching.
     */
    private GameHost host;
    /**
     * How many tracker hits have been printed already; report resumes from this index.
     */
    private int hits;

    @After
    public void close() {
        if (host != null) host.close();
    }

    private static void say(String text) {
        System.out.println(text);
    }

    /** Prints the messages sent since the last report and what the Android side did. */
    private void report() {
        // host.messages() returns what was sent since its previous call, so each message prints
        // once.
        for (String message : host.messages()) say("  message " + message);
        Intent intent;
        while ((intent = shadowOf(host.launcher).getNextStartedActivity()) != null) say("  android: started " + intent.getAction() + " " + intent.getDataString());
        if (ShadowToast.getLatestToast() != null) {
            say("  android: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
            // Reset so the next report does not print the same toast again.
            ShadowToast.reset();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            say("  android: dialog \"" + ((TextView) dialog.findViewById(android.R.id.message)).getText() + "\"");
            // Dismissed after printing, so a later report only prints a dialog that opens after
            // this one.
            dialog.dismiss();
        }
        Tracker tracker = host.launcher.getTracker();
        // Prints only the hits after those the previous report printed.
        for (; hits < tracker.sent.size(); hits++) say("  analytics: " + tracker.sent.get(hits));
        // These are running totals kept on Games, not differences since the last report.
        say("  android: banner " + (host.adView().getVisibility() == View.VISIBLE ? "shown" : "hidden") + ", achievements " + Games.Achievements.unlocked.size()
                + " unlocked " + Games.Achievements.steps + ", scores " + Games.Leaderboards.scores);
    }

    private MainMenuScreen launch() {
        host = host == null ? new GameHost() : relaunch();
        // Counting restarts at 0, so the new launcher's tracker is read from its first hit.
        hits = 0;
        say("launched AndroidLauncher: " + host.screen().getClass().getSimpleName());
        // The cast relies on the splash being the screen right after launch.
        SplashScreen splash = (SplashScreen) host.screen();
        // Half a second of frames before the logo sizes are printed.
        host.frames(0.5f);
        say("  logos " + splash.logoSumplus.getWidth() + "x" + splash.logoSumplus.getHeight() + ", " + splash.logoDropx.getWidth() + "x" + splash.logoDropx.getHeight());
        MainMenuScreen menu = host.await(MainMenuScreen.class, 15);
        say("screen MainMenuScreen, music playing " + MusicPlayer.isPlaying(0));
        report();
        return menu;
    }

    private GameHost relaunch() {
        host.close();
        say("relaunch");
        return new GameHost(host.billing);
    }

    private void tap(String name, Actor actor) {
        say("tap " + name);
        host.tap(actor);
    }

    private void layer(MainMenuScreen menu) {
        // A visible play button means the first layer; otherwise the difficulty buttons are up.
        say("  layer: " + (menu.playButton.isVisible() ? "first" : "difficulty") + ", options " + (menu.toggleGroup.isVisible() ? "open" : "closed")
                + ", continue dialog " + (menu.continueDialog != null && menu.continueDialogShown ? "shown" : "none"));
    }

    private GameScreen game(String name) {
        GameScreen game = host.await(GameScreen.class, 5);
        say("screen GameScreen " + game.difficulty + " (" + name + ")");
        // One second of frames lets the board settle before it is printed.
        host.frames(1f);
        say(Play.board(game));
        report();
        return game;
    }

    private void drop(GameScreen game, int column) {
        say("drop " + game.generator.getCurrentValue() + " into column " + column);
        Play.drop(host, game, column);
        say(Play.board(game));
        report();
    }

    private void labels(Group group) {
        for (Actor actor : group.getChildren()) {
            // Recurses into nested groups, so labels deep inside a panel print too.
            if (actor instanceof Label) say("  \"" + ((Label) actor).getText() + "\"");
            if (actor instanceof Group) labels((Group) actor);
        }
    }

    @Test
    public void start() {
        MainMenuScreen menu = launch();
        // Also prints how many children the menu's root group holds.
        say("  play " + menu.playButton.getWidth() + "x" + menu.playButton.getHeight() + " at " + menu.playButton.getX() + "," + menu.playButton.getY()
                + ", " + menu.rootGroup.getChildren().size + " groups and buttons on the menu");
    }

    @Test
    public void menu() {
        MainMenuScreen menu = launch();
        tap("play", menu.playButton);
        layer(menu);
        say("back");
        host.back();
        layer(menu);
        tap("options", menu.optionsButton);
        layer(menu);
        tap("sound", menu.soundToggleButton);
        tap("music", menu.musicToggleButton);
        tap("vibrate", menu.vibrateToggleButton);
        say("  stored sound " + Settings.isSoundOn() + ", music " + Settings.isMusicOn() + ", vibration " + Settings.isVibrationOn() + ", music playing " + MusicPlayer.isPlaying(0));
        // Rate and more apps each report the activity they started.
        tap("rate", menu.rateButton);
        report();
        tap("more apps", menu.moreAppsButton);
        report();
        tap("back", menu.backButton);
        layer(menu);
        tap("leaderboard", menu.leaderboardButton);
        host.frames(0.2f);
        report();
        tap("leaderboard", menu.leaderboardButton);
        report();
        tap("achievements", menu.achievementsButton);
        report();
        // The name marks that this tap signs out; the next line prints the stored sign-in state.
        tap("sign-in (sign out)", menu.signInButton);
        host.frames(0.2f);
        report();
        say("  signed in " + Settings.isSignedIn());
        tap("play", menu.playButton);
        tap("training", menu.helpButton);
        game("training");
        say("back");
        host.back();
        menu = host.await(MainMenuScreen.class, 5);
        layer(menu);
        tap("easy", menu.easyButton);
        GameScreen game = game("easy");
        drop(game, 3);
        say("back (saves the game)");
        host.back();
        menu = host.await(MainMenuScreen.class, 5);
        layer(menu);
        tap("easy", menu.easyButton);
        host.frames(0.5f);
        layer(menu);
        say("back");
        host.back();
        host.frames(0.5f);
        layer(menu);
        tap("easy", menu.easyButton);
        host.frames(0.5f);
        // Child 2 of the continue dialog continues the saved game, and child 1 starts afresh.
        tap("continue (left)", menu.continueDialog.getChildren().get(2));
        game = game("resumed");
        say("back");
        host.back();
        menu = host.await(MainMenuScreen.class, 5);
        tap("hard", menu.hardButton);
        GameScreen hard = game("hard");
        say("back");
        host.back();
        menu = host.await(MainMenuScreen.class, 5);
        tap("hard", menu.hardButton);
        host.frames(0.5f);
        tap("start afresh (right)", menu.continueDialog.getChildren().get(1));
        game("new");
        say("back");
        host.back();
        host.await(MainMenuScreen.class, 5);
        // A relaunch with the same billing stub, so the toggles printed below come from storage.
        menu = launch();
        tap("options", menu.optionsButton);
        say("  after relaunch: sound toggle " + menu.soundToggleButton.getState() + ", music toggle " + menu.musicToggleButton.getState() + ", vibration toggle "
                + menu.vibrateToggleButton.getState() + ", music playing " + MusicPlayer.isPlaying(0));
        say("back");
        host.back();
        report();
        say("back");
        host.back();
        // A short pause after the second back, then prints whether the activity is finishing.
        host.frames(0.3f);
        say("  activity finishing " + host.launcher.isFinishing());
    }

    @Test
    public void game() {
        MainMenuScreen menu = launch();
        tap("play", menu.playButton);
        tap("easy", menu.easyButton);
        GameScreen game = game("easy");
        // Drops into columns 0, 2, 4 and 6.
        for (int column = 0; column < 4; column++) drop(game, column * 2);
        say("back");
        host.back();
        menu = host.await(MainMenuScreen.class, 5);
        tap("normal", menu.normalButton);
        game = game("normal");
        // Drops into columns 6, 4, 2 and 0.
        for (int column = 0; column < 4; column++) drop(game, 6 - column * 2);
        say("back");
        host.back();
        menu = host.await(MainMenuScreen.class, 5);
        tap("hard", menu.hardButton);
        game = game("hard");
        // The tallest column with room gets each tile, until the game ends.
        for (int drops = 0; drops < 60 && !game.ended; drops++) {
            int best = 0;
            for (int column = 0; column < 7; column++) {
                // A column wins if it has room and either the current best is full or it is
                // taller; ties keep the lower column. Example: with heights 7, 2, 5, column 0
                // starts as best but is full, so column 1 takes over, then column 2 with height 5.
                // The cap of 60 drops bounds the loop.
                if (height(game, column) < 7 && (height(game, best) >= 7 || height(game, column) > height(game, best))) best = column;
            }
            drop(game, best);
        }
        host.frames(1f);
        say("game over panel:");
        labels(game.getStage().getRoot());
        report();
        // Each share button's tap is followed by a report of what the Android side started.
        tap("facebook", game.shareFacebook);
        report();
        tap("twitter", game.shareTwitter);
        report();
        tap("vk", game.shareVk);
        report();
        tap("google+", game.shareGooglePlus);
        report();
        // The best HARD score as saved, read through the launcher's game.
        say("  best for HARD " + host.launcher.game.getSaveManager().getData().getBonus(Difficulty.HARD));
        // The difficulty plate of the panel starts a new game.
        tap("the panel", ((Group) game.getStage().getRoot().getChildren().peek()).getChildren().get(1));
        host.frames(1f);
        say("  new game: ended " + game.ended);
        say(Play.board(game));
    }

    private static int height(GameScreen game, int column) {
        int height = 0;
        while (height < 7 && !game.board.tiles[height][column].isEmpty()) height++;
        return height;
    }

    @Test
    public void training() {
        MainMenuScreen menu = launch();
        tap("play", menu.playButton);
        tap("training", menu.helpButton);
        GameScreen game = game("training");
        say("  help text: " + ((Label) GameHost.field(game, "helpLabel")).getText());
        // The first drop goes to column 4 instead of the column that peekHint reports.
        say("drop " + game.generator.getCurrentValue() + " into column 4 (not the hinted one " + game.generator.peekHint() + ")");
        Play.drop(host, game, 4);
        say(Play.board(game));
        // One drop per hint column, each into the column the generator hints, printing the help
        // text after every drop.
        for (int i = 0; i < HelpData.hintColumns.size(); i++) {
            drop(game, game.generator.peekHint());
            say("  help text: " + ((Label) GameHost.field(game, "helpLabel")).getText());
        }
        // Three more drops into columns 0 to 2 after the hints run out.
        for (int column = 0; column < 3; column++) drop(game, column);
        say("back");
        host.back();
        host.await(MainMenuScreen.class, 5);
        // Prints whether leaving training left a saved EASY game.
        say("  saved training: " + host.launcher.game.getSaveManager().getData().hasBlocks(Difficulty.EASY));
    }

    @Test
    public void billing() {
        MainMenuScreen menu = launch();
        say("  remove-ads button " + (menu.removeAdsButton != null));
        tap("options", menu.optionsButton);
        tap("remove ads", menu.removeAdsButton);
        report();
        say("the store marks " + "dxs_free_removeads_1" + " owned");
        // Marked on host.billing, which relaunch passes on, so the next launch sees the product
        // owned.
        host.billing.markOwned("dxs_free_removeads_1");
        menu = launch();
        // One second for the ownership result to arrive before the ads state is printed.
        host.frames(1f);
        report();
        say("  ads on " + Settings.isAdsOn() + ", remove-ads button scale " + menu.removeAdsButton.getScaleX());
        // One more relaunch prints whether the button is still built once ads are off.
        menu = launch();
        say("  remove-ads button " + (menu.removeAdsButton != null));
        tap("play", menu.playButton);
        tap("easy", menu.easyButton);
        game("easy");
    }

    @Test
    public void promo() throws Exception {
        launch();
        // Launched twice, because the first menu show asks for sign-in instead of a promo.
        MainMenuScreen menu = launch();
        // Polls up to 100 times, 0.2 s apiece, for a third stage actor, then waits one more
        // second.
        for (int i = 0; i < 100 && menu.getStage().getActors().size < 3; i++) host.frames(0.2f);
        host.frames(1f);
        report();
        Group promo = (Group) menu.getStage().getActors().peek();
        // peek returns the last actor added, which differs from rootGroup when a promo sits on
        // top.
        say("  promo on the menu: " + (promo != menu.rootGroup) + ", image " + promo.getChildren().first().getWidth() + "x" + promo.getChildren().first().getHeight());
        tap("the promo image", promo.getChildren().first());
        report();
        // After the promo was opened, the next launch prints whether the promo shows again.
        launch();
        host.frames(3f);
        report();
        say("  promo on the menu: " + (host.screen() instanceof MainMenuScreen && ((MainMenuScreen) host.screen()).getStage().getActors().size > 1));
        say("the backend switches the promo off");
        setEnabled(false);
        // Clears the stored opened promo, so only the backend's disabled flag can keep the promo
        // off.
        Settings.setOpenedPromo("");
        launch();
        host.frames(3f);
        report();
        say("  promo on the menu: " + (((MainMenuScreen) host.screen()).getStage().getActors().size > 1));
        // Switched back on so the backend keeps its seeded state for later runs.
        setEnabled(true);
    }

    static void setEnabled(boolean enabled) throws Exception {
        // Sends a PUT to the promo record on the local Parse server, authenticated with the
        // application id and master key headers.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/classes/Promo/promo0001").openConnection();
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("X-Parse-Application-Id", "dropx");
        connection.setRequestProperty("X-Parse-Master-Key", "dropx-master");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The body is a JSON object holding only the isEnabled boolean.
            out.write(("{\"isEnabled\":" + enabled + "}").getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 throws, with the code in the message.
        if (connection.getResponseCode() != 200) throw new IllegalStateException("promo not updated: " + connection.getResponseCode());
    }
}
