package com.cynodex.dropx.menu;

import static com.cynodex.dropx.GameHost.field;

import com.cynodex.dropx.GameHost;
import com.cynodex.dropx.board.Tile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: launches the game from AndroidLauncher as Android would and plays scripted
 * runs, printing what a player would see and what the platform side did.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    private void say(String text) {
        System.out.println(text);
    }

    private void messages() {
        for (String message : host.messages()) say("  message " + message);
    }

    private MainMenuScreen launch() {
        host = new GameHost();
        say("launched AndroidLauncher: " + host.screen().getClass().getSimpleName());
        SplashScreen splash = (SplashScreen) host.screen();
        host.frames(0.5f);
        say("  splash logos " + splash.logoSumplus.getWidth() + "x" + splash.logoSumplus.getHeight() + " and " + splash.logoDropx.getWidth() + "x" + splash.logoDropx.getHeight());
        MainMenuScreen menu = host.await(MainMenuScreen.class, 15);
        say("screen MainMenuScreen, music playing " + com.cynodex.audio.MusicPlayer.isPlaying2(0));
        messages();
        return menu;
    }

    private void printBoard(GameScreen game) {
        Tile[][] tiles = game.board.tiles;
        for (int row = tiles.length - 1; row >= 0; row--) {
            StringBuilder line = new StringBuilder("  |");
            for (Tile tile : tiles[row]) {
                int frame = tile.shape.getFrameIndex();
                line.append(frame == 0 ? " ." : frame == 9 ? " #" : frame == 8 ? " ?" : frame == 10 ? " +" : " " + frame);
            }
            say(line + " |");
        }
        StringBuilder indicators = new StringBuilder();
        for (com.cynodex.ui.FrameImage indicator : game.board.columnIndicators) indicators.append(indicator.getFrameIndex());
        say("  score " + field(game, "score") + ", level " + (game.levelCounter == null ? "-" : game.levelCounter.getCount()) + ", indicators " + indicators + ", next tile " + game.generator.getCurrentValue() + ", longest chain " + game.longestChain);
    }

    // Board columns are about 96 wide from x 23.5 in the world.
    static float columnX(int column) {
        return 23.5f + 96.14f * column + 48f;
    }

    private void drop(GameScreen game, int column) {
        host.frames(0.8f);
        say("drop " + game.generator.getCurrentValue() + " in column " + column);
        host.drag(columnX(column), 500, columnX(column), 500);
        host.frames(2.5f);
        while (!game.canDrop && !game.ended) host.frames(0.5f);
        printBoard(game);
        messages();
    }

    @Test
    public void start() {
        MainMenuScreen menu = launch();
        say("  buttons: play " + menu.playButton.getWidth() + "x" + menu.playButton.getHeight() + " at " + menu.playButton.getX() + "," + menu.playButton.getY());
    }

    @Test
    public void game() {
        MainMenuScreen menu = launch();
        host.tap(menu.playButton);
        host.tap(menu.scoresButton);
        GameScreen game = host.await(GameScreen.class, 5);
        say("screen GameScreen " + game.difficulty);
        printBoard(game);
        messages();
        for (int i = 0; i < 6; i++) drop(game, i % 7);
    }
}
