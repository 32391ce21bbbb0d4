/*
 * Starts a real easy game, then rewrites the board's tiles directly and runs Board.blast to check
 * the blast rule. A tile's frame index is its number, and 0 means empty. lay clears every tile and
 * fills rows from row 0 upward. row prints one row's indexes for comparison. settle pumps host
 * frames until the GameListener's onComplete fires.
 */
package com.cynodex.dropx.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynodex.dropx.GameHost;
import com.cynodex.dropx.board.Board;
import com.cynodex.dropx.board.GameListener;
import com.cynodex.dropx.board.Tile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Board's rules on the board of a running game.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    private GameHost host;
    private Board board;

    @After
    public void close() {
        if (host != null) host.close();
    }

    private void lay(int[]... rows) {
        // Every tile is reset first, so nothing from the previous layout stays outside the new
        // rows.
        for (Tile[] row : board.tiles) for (Tile tile : row) tile.reset();
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[row].length; column++) board.tiles[row][column].shape.setFrameIndex(rows[row][column]);
        }
    }

    private String row(int row) {
        return Arrays.toString(Arrays.stream(board.tiles[row]).mapToInt(tile -> tile.shape.getFrameIndex()).toArray());
    }

    @Test
    public void aTileBlastsWhenItsNumberIsTheLengthOfItsRowOrColumnRun() {
        host = new GameHost();
        MainMenuScreen menu = host.await(MainMenuScreen.class, 15);
        host.tap(menu.playButton);
        host.tap(menu.easyButton);
        GameScreen game = host.await(GameScreen.class, 5);
        host.frames(1f);
        board = game.board;
        // Trace: the run 3,2,3 is 3 long, so both 3s blast and the 2 stays. The run 2,5 after the
        // gap is 2 long, so its 2 blasts and the 5 stays.
        lay(new int[] {3, 2, 3, 0, 2, 5, 0});
        settle();
        assertEquals("[0, 2, 0, 0, 0, 5, 0]", row(0));
        // Column 3 holds 4,2,6,3 upward, a run of 4, so the 4 blasts. The rest fall to 2,6,3,
        // where the 3 blasts. Then 2,6 remain, where the 2 blasts, leaving the lone 6 at the
        // bottom and row 1 empty.
        lay(new int[] {0, 0, 0, 4}, new int[] {0, 0, 0, 2}, new int[] {0, 0, 0, 6}, new int[] {0, 0, 0, 3});
        settle();
        assertEquals("[0, 0, 0, 6, 0, 0, 0]", row(0));
        assertTrue(board.tiles[1][3].isEmpty());
        // A hidden tile opens halfway at the first blast beside it and shows a number at the second.
        lay(new int[] {9, 1});
        settle();
        assertEquals(8, board.tiles[0][0].shape.getFrameIndex());
        board.tiles[0][1].shape.setFrameIndex(1);
        settle();
        int opened = board.tiles[0][0].shape.getFrameIndex();
        assertTrue(opened != 8 && opened != 9);
    }

    private void settle() {
        // A one-element array, so the anonymous listener can set the flag.
        boolean[] complete = new boolean[1];
        board.blast(new GameListener() {
            @Override
            public void onProgress(int progress) {}

            @Override
            public void onComplete() {
                complete[0] = true;
            }

            @Override
            public void onReset() {}
        }, false);
        while (!complete[0]) host.frame();
    }
}
