/*
 * Runs once for each blasted tile when its blast animation ends: it turns up hidden neighbours,
 * clears the tile and adds itself to a list shared by every listener of the same blast. The
 * listener that brings that list to the size of the hit set drops the remaining tiles. It then
 * hands off to ChainCompleteListener, which blasts again.
 */
package com.cynodex.dropx.board;

import com.cynodex.ui.AnimatedActor;
import com.cynodex.ui.AnimationListener;

import java.util.List;
import java.util.Set;

// Activate surrounding tiles, and prepare for next chain once tile is finished blasting
final class BlastAnimationListener implements AnimationListener {
    private Tile tile;
    private List completedAnimations;
    private Set hits;

    final Board  board;
    final GameListener callback;
    /**
     * Holds the immediate flag from Board.blast, which is false wherever this listener is created,
     * so the drop and the next blast are animated.
     */
    final boolean      animate;

    BlastAnimationListener(Board board, Tile tile, List completedAnimations, Set hits, GameListener callback, boolean animate) {
        this.board = board;
        this.tile = tile;
        this.completedAnimations = completedAnimations;
        this.hits = hits;
        this.callback = callback;
        this.animate = animate;
    }

    @Override
    public final void onAnimationFinished(AnimatedActor actor) {
        // Activate neighboring tiles
        int newRow = tile.row + 1;
        // Each in-bounds orthogonal neighbour is activated, so a hidden tile next to two blasted
        // tiles advances two steps in one blast.
        if (newRow < board.tiles.length)
            board.tiles[newRow][tile.column].activate(board.helpMode);
        newRow = tile.row - 1;
        if (newRow >= 0)
            board.tiles[newRow][tile.column].activate(board.helpMode);
        int newCol = tile.column - 1;
        if (newCol >= 0)
            board.tiles[tile.row][newCol].activate(board.helpMode);
        newCol = tile.column + 1;
        if (newCol < board.tiles[tile.row].length)
            board.tiles[tile.row][newCol].activate(board.helpMode);

        tile.effect.pause();
        tile.effect.setVisible(false);
        tile.reset();

        // Record the finished animation
        completedAnimations.add(actor);
        // If all animations are finished, drop tiles so more chains can occur
        if (completedAnimations.size() == hits.size())
            board.dropTiles(new ChainCompleteListener(this), animate);
    }
}
