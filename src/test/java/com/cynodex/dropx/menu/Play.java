package com.cynodex.dropx.menu;

import com.cynodex.dropx.GameHost;
import com.cynodex.dropx.board.Tile;
import com.cynodex.ui.FrameImage;

/**
 * A player's moves on the game screen, and the board as text, for runs and tests.
 */
final class Play {
    private Play() {}

    /** The middle of a board column in the touch area, as Board maps a finger to a column. */
    static float columnX(GameScreen game, int column) {
        int cells = game.board.tiles.length;
        float height = cells == 5 ? 479f : 673f;
        return (720 - height) / 2 + height / cells * (column + 0.5f);
    }

    /** Waits for the dropper, drops the current tile into the column and waits until all settles. */
    static void drop(GameHost host, GameScreen game, int column) {
        while (!game.dragActive && !game.ended) host.frame();
        host.drag(columnX(game, column), 500, columnX(game, column), 500);
        host.frames(1f);
        while (!game.ended && !(game.canDrop && !game.levelUp && game.dragActive)) host.frame();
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
