/*
 * Counts the finished moves of one dropTiles batch in a list shared by all its collectors. It
 * calls onComplete once, when the count equals the planned moves, and skips the call if the
 * callback is null.
 */
package com.cynodex.dropx.board;

import java.util.List;

final class MoveCollector implements PairListener {
    private List movesMade;
    private List moves;
    private GameListener callback;

    MoveCollector(Board board, List movesMade, List moves, GameListener callback) {
        this.movesMade = movesMade;
        this.moves = moves;
        this.callback = callback;
    }

    @Override
    public final void onPairSelected(BlockPair move) {
        movesMade.add(move);

        if (moves.size() == movesMade.size() && callback != null) {
            callback.onComplete();
        }
    }
}
