package com.cynodex.dropx.menu;

import com.cynodex.dropx.GameHost;
import com.cynodex.dropx.board.Tile;
import com.cynodex.ui.FrameImage;

/**
 * A player's moves on the game screen, and the board as text, for runs and tests.
 */
final class Play {
    private Play() {}

    /** The middle of a board column in the world: columns are about 96 wide from x 23.5. */
    static float columnX(int column) {
        return 23.5f + 96.14f * column + 48f;
    }

    /** Waits for the dropper, drops the current tile into the column and waits until all settles. */
    static void drop(GameHost host, GameScreen game, int column) {
        while (!game.dragActive && !game.ended) host.frame();
        host.drag(columnX(column), 500, columnX(column), 500);
        host.frames(1f);
        while (!game.ended && !(game.canDrop && !game.busy && game.dragActive)) host.frame();
        // A full board ends the game a second later.
        while (!game.ended && full(game)) host.frame();
    }

    static boolean full(GameScreen game) {
        for (Tile[] row : game.board.tiles) {
            for (Tile tile : row) if (tile.isEmpty()) return false;
        }
        return true;
    }

    /** Sets a column from the bottom, one frame index a cell. */
    static void column(GameScreen game, int column, int... frames) {
        for (int row = 0; row < game.board.tiles.length; row++) {
            game.board.tiles[row][column].shape.setFrameIndex(row < frames.length ? frames[row] : 0);
        }
    }

    static String board(GameScreen game) {
        StringBuilder text = new StringBuilder();
        Tile[][] tiles = game.board.tiles;
        for (int row = tiles.length - 1; row >= 0; row--) {
            text.append("  |");
            for (Tile tile : tiles[row]) {
                int frame = tile.shape.getFrameIndex();
                text.append(frame == 0 ? " ." : frame == 9 ? " #" : frame == 8 ? " ?" : frame == 10 ? " +" : " " + frame);
            }
            text.append(" |\n");
        }
        StringBuilder indicators = new StringBuilder();
        for (FrameImage indicator : game.board.columnIndicators) indicators.append(indicator.getFrameIndex());
        return text + "  score " + GameHost.field(game, "score") + ", level " + (game.levelCounter == null ? "-" : game.levelCounter.getCount())
                + ", indicators " + indicators + ", current tile " + game.generator.getCurrentValue() + ", longest chain " + game.longestChain;
    }
}
