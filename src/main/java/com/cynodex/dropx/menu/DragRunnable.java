/*
 * Runs when resetDropper's move ends: it re-enables dragging and, if a finger is already down
 * (dragX not -1), hovers that column.
 */
package com.cynodex.dropx.menu;

final class DragRunnable implements Runnable {
    private GameScreen screen;

    DragRunnable(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.dragActive = true;
        if (screen.dragX != -1f) {
            screen.board.updateHoverColumn(screen.dragX);
        }
    }
}
