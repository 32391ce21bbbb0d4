/*
 * Finishes a drop once the tile has landed. It gives the tile the generator's current value, puts
 * the dropper back at its start height and spawns the next tile. It then fills one level
 * indicator, starts the board's blast and sends the dropper back down.
 */
package com.cynodex.dropx.menu;

import com.cynodex.dropx.board.ActionListener;
import com.cynodex.dropx.board.Board;
import com.cynodex.dropx.board.Tile;
import com.cynodex.audio.SoundPlayer;
import com.cynodex.ui.FrameImage;

final class DropRunnable implements Runnable {

    final GameScreen screen;
    private Tile tile;

    DropRunnable(GameScreen screen, Tile tile) {
        this.screen = screen;
        this.tile = tile;
    }

    @Override
    public final void run() {
        screen.board.clearHighlight();
        SoundPlayer.playSound(3);
        // The value is read before spawnTile is called.
        tile.shape.setFrameIndex(screen.generator.getCurrentValue());
        // Same start position that startGame uses for the dropper.
        screen.dropGroup.setPosition(screen.generator.centerX(720), 1280 - (screen.helpMode ? 515 : 295));
        screen.generator.spawnTile();
        if (screen.helpMode) {
            screen.generator.pollHint();
        }
        // BoardGestureListener.touchUp refuses drops while this is false.
        screen.canDrop = false;
        Board board = screen.board;
        ActionListener callback = new DropCallback(this);
        // Fill the last empty indicator; filling the first one completes the level.
        for (int i = board.columnIndicators.length - 1; i >= 0; i--) {
            // Indicators fill from the highest index down: with five empty ones, the first drop
            // fills index 4 and the fifth fills index 0.
            FrameImage indicator = board.columnIndicators[i];
            if (indicator.getFrameIndex() == 0) {
                indicator.setFrameIndex(1);
                if (i == 0) {
                    callback.onLevelComplete();
                }
                break;
            }
        }
        screen.board.blast(new BoardListener(this), false);
        screen.resetDropper();
        // Stops the splash that SplashRunnable started as the tile fell.
        screen.animation.pause();
    }
}
