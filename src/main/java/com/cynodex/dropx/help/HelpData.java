/*
 * Fixed setup for the 5x5 help board. Board copies layouts cell by cell into its tiles, and
 * TileGenerator queues presetTiles and hintColumns, spending the preset tiles before any random
 * ones.
 */
package com.cynodex.dropx.help;

import java.util.Arrays;
import java.util.List;

/**
 * Data for the training mode is specified here.
 */
public final class HelpData {
    private final static int[] layoutEmpty      = { 0, 0, 0, 0, 0 };
    private final static int[] layoutSparse     = { 0, 2, 0, 0, 0 };
    /**
     * Holds the same values as layoutSparse, but as a separate array, so the two rows share no
     * storage.
     */
    private final static int[] layoutSparseAlt  = { 0, 2, 0, 0, 0 };
    private final static int[] layoutMixed      = { 0, 5, 0, 4, 0 };
    private final static int[] layoutFull       = { 5, 3, 0, 3, 9 };
    /**
     * layouts[i][j] becomes tiles[i][j], and dropTiles settles tiles toward row 0, so layoutFull
     * is the bottom row and layoutEmpty the top; 0 is an empty cell and 9 a hidden tile.
     */
    public final static int[][] layouts  = new int[][]{ layoutFull, layoutMixed, layoutSparseAlt, layoutSparse, layoutEmpty };
    public final static List<Integer> presetTiles = Arrays.asList(2, 2, 3, 4, 1);
    /**
     * The column hinted for each of those tiles: TileGenerator's hint queue, read through peekHint
     * and pollHint.
     */
    public final static List<Integer> hintColumns = Arrays.asList(2, 2, 3, 2, 1);
    public final static List<String> helpTexts = Arrays.asList( "To destroy the shape it is\nnecessary that its number\ncoincide with the amount\nof the shapes nearby in this\nline or column.",
                                                                "",
                                                                "To open a hidden shape\nit is necessary to destroy\nany membered shape\nnear it twice.",
                                                                "",
                                                                "The shape's destroy can\nprovoke the set of destroy.\nTherefore it can increase\nthe number of gained points.",
                                                                "Yeah!\nYou can continue\ntraining without hints." );
}
