/*
 * Ends one animated move by hiding the sliding overlay and returning it to its starting
 * coordinates for reuse. It writes the carried value into the destination tile and only then
 * reports the move, so listeners see the updated board.
 */
package com.cynodex.dropx.board;

// Hide the clone and complete move
final class MoveFinishRunnable implements Runnable {
    private float    fromx;
    private float    fromy;
    private Tile     from;
    private Tile     to;
    private int      fromVal;
    private BlockPair   move;
    private PairListener callback;

    MoveFinishRunnable(Board board, Tile from, float fromx, float fromy, Tile to, int fromVal, PairListener callback, BlockPair move) {
        this.from = from;
        this.fromx = fromx;
        this.fromy = fromy;
        this.to = to;
        this.fromVal = fromVal;
        this.callback = callback;
        this.move = move;
    }

    @Override
    public final void run() {
        from.overlay.setVisible(false);
        from.overlay.setPosition(fromx, fromy);
        to.shape.setFrameIndex(fromVal);
        if (callback != null) callback.onPairSelected(move);
    }
}
