package com.cynodex.dropx.menu;

import com.cynodex.dropx.board.ActionListener;
import com.cynodex.dropx.board.Board;

final class DropCallback implements ActionListener {
    private DropRunnable runnable;

    DropCallback(DropRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Completes a level: advances the counter, empties all indicators so the next round fills them
     * again, and sets levelUp.
     */
    @Override
    public final void onLevelComplete() {
        runnable.screen.levelCounter.increment();
        Board board = runnable.screen.board;
        for (int i = 0; i < board.columnIndicators.length; i++) {
            board.columnIndicators[i].setFrameIndex(0);
        }
        runnable.screen.levelUp = true;
    }
}
