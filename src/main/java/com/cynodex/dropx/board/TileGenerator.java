package com.cynodex.dropx.board;

import com.badlogic.gdx.math.RandomXS128;
import com.cynodex.dropx.assets.GameAssets;
import com.cynodex.dropx.help.HelpData;
import com.cynodex.dropx.menu.Difficulty;
import com.cynodex.ui.FrameImage;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Procedurally generates tiles to drop into the board.
 */
public final class TileGenerator extends FrameImage {
    private Queue<Integer> presetQueue;
    private Queue<Integer> hintQueue;

    private int            currentValue = 0;
    private Difficulty     mode;

    public TileGenerator (GameAssets assets, Difficulty mode, int presetValue) {
        super(assets.cellFrames);

        this.mode = mode;
        // The queues exist only in HELP mode. The hint methods check for null, and spawnTile
        // guards with the same mode check.
        if (mode.equals(Difficulty.HELP)) {
            this.presetQueue = new LinkedList<Integer>(HelpData.presetTiles);
            this.hintQueue = new LinkedList<Integer>(HelpData.hintColumns);
        }
        // -1 means no preset, so a new tile is drawn. Any other value is shown as-is.
        if (presetValue == -1) {
            spawnTile();
        }
        else {
            currentValue = presetValue;
            setFrameIndex(currentValue);
        }
    }

    // Spawns one tile in the header
    public final void spawnTile() {
        // Helper sequence is prioritized over random values
        if (mode.equals(Difficulty.HELP) && (presetQueue.size() > 0)) {
            // Preset tiles 2, 2, 3, 4, 1 come first. After that, HELP falls through to random
            // values.
            currentValue = presetQueue.poll();
            setFrameIndex(currentValue);
        }
        else if (mode.equals(Difficulty.HARD) || (Math.random() > 0.2)) { // Normal random mode
            // nextInt(7) + 1 gives 1 to 7. HELP uses nextInt(5) + 1, which gives 1 to 5.
            currentValue = new RandomXS128().nextInt((mode.equals(Difficulty.HELP)) ? 5 : 7) + 1; // Help mode uses fewer values
            setFrameIndex(currentValue);
        }
        else if (currentValue != 9) { // Hidden tile, never twice in a row
            currentValue = 9;
            setFrameIndex(9);
        }
        else {
            // The previous tile was hidden, so the draw is repeated until a number comes up.
            spawnTile();
        }
    }

    public final int getCurrentValue() {
        return currentValue;
    }

    /**
     * Returns current value in helper queue.
     * 
     * @return current hint, or -1 if there is none.
     */
    public final int peekHint() {
        if ((hintQueue != null) && (hintQueue.size() != 0))
            return hintQueue.peek();
        else
            return -1;
    }

    /**
     * Returns current value in helper queue and moves to the next value.
     * 
     * @return current hint, or -1 if there is none.
     */
    public final int pollHint() {
        if ((hintQueue != null) && (hintQueue.size() != 0))
            return hintQueue.poll();
        else
            return -1;
    }
}
