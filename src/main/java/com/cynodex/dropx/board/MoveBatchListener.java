/*
 * Collects the moves of one column merge, each reporting here when its slide ends, into a list
 * shared by every listener of the batch. When that list reaches the expected count, which happens
 * once, every cell of row 0 gets a frame-9 overlay. The overlay fades in and grows from its
 * centre, and then a PlaceAction runs for that tile.
 */
package com.cynodex.dropx.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.List;

// For each move made, count those that have been collected and if the count matches the needed ones, animate row placement
final class MoveBatchListener implements PairListener {
    final Board             board;
    final List              collectedMoves;
    final GameListener      callback;
    private List            movesReceived;
    private List            expectedMoves;

    MoveBatchListener(Board board, List movesReceived, List expectedMoves, List collectedMoves, GameListener callback) {
        this.board = board;
        this.movesReceived = movesReceived;
        this.expectedMoves = expectedMoves;
        this.collectedMoves = collectedMoves;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPairSelected(BlockPair moveMade) {
        movesReceived.add(moveMade);
        if (movesReceived.size() == expectedMoves.size()) {
            for (int i = 0; i < board.tiles[0].length; i++) {
                final Tile t = board.tiles[0][i];
                t.overlay.setVisible(true);
                t.overlay.setFrameIndex(9);
                Color overlayColor = t.overlay.getColor();
                // Alpha 0 and scale 0 are the starting values. The parallel fade-in and scaleBy(1,
                // 1) bring the overlay to full opacity and scale 1 in 0.1 seconds.
                t.overlay.setColor(overlayColor.r, overlayColor.g, overlayColor.b, 0f);
                t.overlay.setScale(0);
                t.overlay.setOrigin(t.overlay.getWidth() / 2, t.overlay.getHeight() / 2);
                t.overlay.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f, Interpolation.fade), Actions.scaleBy(1f, 1f, 0.1f)),
                                                     Actions.run(new PlaceAction(this, t))));
            }
        }
    }
}
