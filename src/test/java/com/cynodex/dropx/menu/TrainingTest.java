/*
 * Plays the training game end to end under Robolectric, starting from the main menu, where tapping
 * play and then help opens a game whose help label shows the first help text. A drop made before
 * following any hint must leave the board unchanged. Each hinted column is then dropped in turn,
 * after which the sixth help text shows, hints stop and a free drop changes the board.
 */
package com.cynodex.dropx.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cynodex.dropx.GameHost;
import com.cynodex.dropx.help.HelpData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    private GameHost host;

    @After
    public void close() {
        // Closing in @After frees the host even when an assertion fails; the field stays null if
        // the constructor threw.
        if (host != null) host.close();
    }

    @Test
    public void theHintsLeadThroughTheTrainingAndThenPlayIsFree() {
        host = new GameHost();
        MainMenuScreen menu = host.await(MainMenuScreen.class, 15);
        host.tap(menu.playButton);
        host.tap(menu.helpButton);
        GameScreen game = host.await(GameScreen.class, 5);
        Label help = (Label) GameHost.field(game, "helpLabel");
        assertEquals(HelpData.helpTexts.get(0), help.getText().toString());
        String board = Play.board(game);
        Play.drop(host, game, 4);
        assertEquals(board, Play.board(game));
        for (int hint : HelpData.hintColumns) {
            assertEquals(hint, game.generator.peekHint());
            // Before each drop, the first empty tile of the hinted column must show frame index
            // 10.
            assertEquals(10, lowestFree(game, hint));
            Play.drop(host, game, hint);
        }
        assertEquals(HelpData.helpTexts.get(5), help.getText().toString());
        assertEquals(-1, game.generator.peekHint());
        board = Play.board(game);
        Play.drop(host, game, 0);
        assertNotEquals(board, Play.board(game));
        host.back();
        host.await(MainMenuScreen.class, 5);
        // Leaving the training must not leave saved blocks for EASY.
        assertFalse(menu.getSaveManager().getData().hasBlocks(Difficulty.EASY));
    }

    // The highlighted cell is the lowest free one of the hinted column.
    private static int lowestFree(GameScreen game, int column) {
        // Scans up from row 0 to the first empty tile and returns that tile's frame index.
        int row = 0;
        while (!game.board.tiles[row][column].isEmpty()) row++;
        return game.board.tiles[row][column].shape.getFrameIndex();
    }
}
