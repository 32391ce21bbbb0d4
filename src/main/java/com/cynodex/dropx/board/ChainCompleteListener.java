/*
 * Once the drop after a blast settles, blasts the board again with the same callback and flag, so
 * chains repeat until no group remains.
 */
package com.cynodex.dropx.board;

final class ChainCompleteListener implements GameListener {
    private BlastAnimationListener parent;

    ChainCompleteListener(BlastAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onComplete() {
        parent.board.blast(parent.callback, parent.animate);
    }

    @Override
    public final void onProgress(int amount) {
    }

    @Override
    public final void onReset() {
    }
}
