/*
 * Each test plants a saved game in the menu's GameData, continues it from the continue dialog,
 * plays one drop with Play.drop, and checks the result. The saved game is a board given row by row
 * from the bottom, the current tile, the value stored through setLastMove, a level and a score.
 * The checks cover score, board, level, indicators, messages sent and what is saved. resume drains
 * host.messages() before returning, so later checks only see messages caused by the drop.
 * GameHost.field reads private GameScreen state such as score.
 */
package com.cynodex.dropx.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynodex.dropx.Settings;

import com.cynodex.dropx.GameHost;
import com.cynodex.dropx.achievements.LeaderboardId;
import com.cynodex.dropx.ui.save.GameData;
import com.cynodex.ui.FrameImage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Games resumed from a saved game that the test lays out through GameData, as the menu offers it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    /** Saves the board (rows from the bottom), the current tile, filled indicators, level and score, then continues it. */
    private GameScreen resume(Difficulty difficulty, int[][] rows, int tile, int emptyIndicators, int level, int score) {
        // Each resume starts its own host, so a test calls it only once.
        host = new GameHost();
        MainMenuScreen menu = host.await(MainMenuScreen.class, 15);
        GameData data = menu.getSaveManager().getData();
        // createBoard comes first because the rows are written into the board it creates. Rows not
        // given keep what createBoard put there.
        data.createBoard(difficulty);
        for (int row = 0; row < rows.length; row++) data.getBoard(difficulty)[row] = rows[row];
        data.setCombo(difficulty, tile);
        data.setLastMove(difficulty, emptyIndicators);
        data.setTurns(difficulty, level);
        data.setProgress(difficulty, score);
        host.tap(menu.playButton);
        // Any difficulty other than EASY or NORMAL taps the hard button.
        host.tap(difficulty == Difficulty.EASY ? menu.easyButton : difficulty == Difficulty.NORMAL ? menu.normalButton : menu.hardButton);
        // Half a second lets the continue dialog appear before its child 2, the continue button,
        // is tapped.
        host.frames(0.5f);
        host.tap(menu.continueDialog.getChildren().get(2));
        GameScreen game = host.await(GameScreen.class, 5);
        // Throws away the messages sent while launching and resuming.
        host.messages();
        return game;
    }

    private static int[] row(GameScreen game, int row) {
        return Arrays.stream(game.board.tiles[row]).mapToInt(tile -> tile.shape.getFrameIndex()).toArray();
    }

    @Test
    public void aDropThatCompletesARunBlastsAndScores() {
        // Example: a 5 lies at the bottom of column 0. Dropping the 2 on it makes a column run of
        // 2, so the 2 blasts for 7 points at level 1 while the 5 stays.
        GameScreen game = resume(Difficulty.EASY, new int[][] {{5, 0, 0, 0, 0, 0, 0}}, 2, 30, 1, 0);
        Play.drop(host, game, 0);
        assertEquals(7, GameHost.field(game, "score"));
        assertEquals("7", GameHost.field(game, "scoreLabel").toString().replaceAll(".*: ", ""));
        assertTrue(game.board.tiles[1][0].isEmpty());
        assertEquals(5, game.board.tiles[0][0].shape.getFrameIndex());
        assertEquals(1, game.board.columnIndicators[29].getFrameIndex());
        // The robot's idle animation loops.
        FrameImage robot = (FrameImage) GameHost.field(game.feedback, "idleAnim");
        Set<Integer> robotFrames = new HashSet<>();
        // Twenty frames must show more than one idle frame index.
        for (int i = 0; i < 20; i++) {
            host.frame();
            robotFrames.add(robot.getFrameIndex());
        }
        assertTrue(robotFrames.size() > 1);
    }

    @Test
    public void fallingTilesChainWithRisingPoints() {
        // Trace: the 2 lands at row 0 of column 0, making the row 2,6,4,2, a run of 4, so the 4
        // blasts. The 1 above falls alone into column 2, a run of 1, so it blasts. That leaves
        // 2,6, a run of 2, so the dropped 2 blasts: a chain of 3.
        GameScreen game = resume(Difficulty.NORMAL, new int[][] {{0, 6, 4, 2, 0, 0, 0}, {0, 5, 1, 0, 0, 0, 0}}, 2, 20, 1, 0);
        Play.drop(host, game, 0);
        // 7 for the 4, 7 * 2^2.5 for the fallen 1, 7 * 3^2.5 for the dropped 2
        assertEquals(7 + 39 + 109, GameHost.field(game, "score"));
        assertEquals(3, game.longestChain);
        // Only checks that some sent message carries this id string.
        assertTrue(host.messages().toString().contains("CgkIlvrLgo4QEAIQEA"));
    }

    @Test
    public void theLastIndicatorRaisesTheLevelAndPushesInAHiddenRow() {
        // A 5 sits in column 0. The 7 dropped into column 6 forms no run, and row 1 afterwards
        // still holds both tiles, so nothing blasted. The level rises to 2, the indicators reset
        // and a row of 9s is pushed in under the old row.
        GameScreen game = resume(Difficulty.HARD, new int[][] {{5, 0, 0, 0, 0, 0, 0}}, 7, 1, 1, 0);
        Play.drop(host, game, 6);
        assertEquals(2, game.levelCounter.getCount());
        assertEquals(10000, GameHost.field(game, "score"));
        for (FrameImage indicator : game.board.columnIndicators) assertEquals(0, indicator.getFrameIndex());
        assertEquals("[9, 9, 9, 9, 9, 9, 9]", Arrays.toString(row(game, 0)));
        assertEquals("[5, 0, 0, 0, 0, 0, 7]", Arrays.toString(row(game, 1)));
    }

    /**
     * Seven tiles fill column 0 to the top of the seven-row board. The column run is 7 and each
     * row run is 1, and no tile is 7 or 1, so nothing blasts.
     */
    private static final int[][] FULL_FIRST_COLUMN = {{2}, {3}, {4}, {5}, {6}, {2}, {3}};

    /**
     * Expands one-cell rows into seven-wide rows, with only column 0 set and the rest 0.
     */
    private static int[][] rows(int[][] firstColumn) {
        int[][] rows = new int[firstColumn.length][7];
        for (int row = 0; row < rows.length; row++) rows[row][0] = firstColumn[row][0];
        return rows;
    }

    @Test
    public void anOverflowingColumnEndsTheGameAndSavesTheBest() {
        // Starting at score 20 with the same one-indicator setup as the level-up test, the saved
        // best of 10020 is the 20 plus 10000. The ended game leaves no saved blocks, and the score
        // goes to the HARD leaderboard.
        GameScreen game = resume(Difficulty.HARD, rows(FULL_FIRST_COLUMN), 5, 1, 1, 20);
        Play.drop(host, game, 6);
        assertTrue(game.ended);
        GameData data = game.getSaveManager().getData();
        assertEquals(10020, data.getBonus(Difficulty.HARD));
        assertFalse(data.hasBlocks(Difficulty.HARD));
        assertTrue(host.messages().contains("MSG_SUBMIT_SCORE [" + LeaderboardId.LEAD_SCORES_HARD_MODE.getId() + ", 10020]"));
        // Tapping the panel starts a new game of the same difficulty.
        host.frames(0.5f);
        // A point on the game over panel, in screen coordinates.
        host.tap(360, 790);
        host.frames(1f);
        assertFalse(game.ended);
        assertEquals(0, GameHost.field(game, "score"));
    }

    @Test
    public void pastLevelFifteenTheRatingDialogComesFirst() {
        // Level 16 is past fifteen, so the rating dialog comes first. The share buttons are not
        // yet built while it shows.
        GameScreen game = resume(Difficulty.HARD, rows(FULL_FIRST_COLUMN), 5, 1, 16, 0);
        Play.drop(host, game, 6);
        assertTrue(game.ended);
        assertTrue(game.shareFacebook == null);
        // The rate button sits at 55, 160 in the centred dialog.
        host.frames(0.5f);
        // Worked numbers: x = 60 + 55 + 100 = 215, and y = (1280 - 440) / 2 + 160 + 45 = 420 + 205
        // = 625.
        host.tap(60 + 55 + 100, (1280 - 440) / 2f + 160 + 45);
        host.frames(1f);
        assertFalse(Settings.isRateAllowed());
        assertTrue(host.messages().contains("MSG_RATE_APPLICATION []"));
        assertTrue(game.shareFacebook != null);
        // Leaving the app on the game over panel keeps the ended game from being resumed.
        host.close();
        host = null;
        assertFalse(game.getSaveManager().getData().hasBlocks(Difficulty.HARD));
    }
}
