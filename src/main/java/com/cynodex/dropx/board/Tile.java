/*
 * A board cell whose state is the frame index of its shape image: 0 is empty, 1 to 7 are the
 * values matched against group length, 9 is hidden, 8 is the step after hidden and 10 is marked.
 * Board reads and writes these frames, activates neighbours of a blast and slides the separate
 * overlay image to animate moves; effect plays the blast over the shape.
 */
package com.cynodex.dropx.board;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.cynodex.audio.SoundPlayer;
import com.cynodex.dropx.assets.GameAssets;
import com.cynodex.ui.AnimatedActor;
import com.cynodex.ui.FrameImage;

/**
 * Tile on the game board.
 */
public final class Tile extends Group {
    public int row;
    public int column;

    public FrameImage overlay;
    public FrameImage shape;
    public AnimatedActor effect;

    private boolean highlighted;

    public Tile(GameAssets assets) {
        super();

        this.shape = new FrameImage(0, 0, assets.cellFrames);
        this.effect = new AnimatedActor(0, 0, 10f, Animation.PlayMode.NORMAL, assets.cellBlastFrames);
        // Centres the effect on the shape by shifting it by half the size difference, so an effect
        // 20 px wider lands 10 px further left.
        this.effect.setPosition(shape.getX() - (effect.getWidth() - shape.getWidth()) / 2, shape.getY() - (effect.getHeight() - shape.getHeight()) / 2);

        this.overlay = new FrameImage(0, 0, assets.cellFrames);

        this.overlay.setVisible(false);
        this.effect.setVisible(false);

        this.addActor(shape);
        this.addActor(effect);
        shape.setFrameIndex(0);
    }

    public final boolean isEmpty() {
        // Frame 10 counts as empty, so a marked cell neither blocks a drop nor joins a group.
        return ((shape.getFrameIndex() == 0) || (shape.getFrameIndex() == 10));
    }

    public final void activate(boolean helpMode) {
        // First hit turns a hidden tile (frame 9) into frame 8
        if (shape.getFrameIndex() == 9) {
            SoundPlayer.playSound(7);
            shape.setFrameIndex(8);
        }
        // Assign random value over frame type tile
        else if (shape.getFrameIndex() == 8) {
            RandomXS128 rand = new RandomXS128();
            // nextInt(5) + 1 gives 1 to 5 in help mode, and nextInt(7) + 1 gives 1 to 7 otherwise.
            shape.setFrameIndex(rand.nextInt((helpMode) ? 5 : 7) + 1);
        }
    }

    public final void reset() {
        shape.setFrameIndex(0);
    }

    /**
     * Highlights the tile with a flickering animation to signal selection.
     * 
     * @param highlight
     *            whether to turn the highlight on or off.
     */
    public final void setHighlighted(boolean highlight) {
        if (highlight) {
            highlighted = true;
            shape.clearActions();
            shape.setFrameIndex(10);
            shape.setColor(shape.getColor().r, shape.getColor().g, shape.getColor().b, 1f);
            // Alpha pulses from 1 down to 0.2 and back, 0.35 seconds each way, until clearing
            // removes the actions; the frame stays 10 after clearing.
            shape.addAction(Actions.repeat(RepeatAction.FOREVER,
                                           Actions.sequence(Actions.alpha(0.2f, 0.35f),
                                                            Actions.alpha(1f, 0.35f))));
        }
        else {
            highlighted = false;
            shape.clearActions();
            shape.setColor(shape.getColor().r, shape.getColor().g, shape.getColor().b, 1f);
        }
    }

    public final boolean isMarked() {
        return ((shape.getFrameIndex() == 10));
    }

    public final boolean isHighlighted() {
        return highlighted;
    }
}
