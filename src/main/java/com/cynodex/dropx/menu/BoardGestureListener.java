/*
 * Turns touches on the board's touch area into drops. touchDown and pan store the finger's x in
 * the screen's dragX and, while dragging is enabled, move the hover column with it. touchUp takes
 * the released tile from the board and, if the drop is allowed, animates the dropper onto it. The
 * screen's dragActive and canDrop flags gate each drop, and DragRunnable turns dragging back on
 * once the dropper is back in place.
 */
package com.cynodex.dropx.menu;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.cynodex.dropx.board.Tile;
import com.cynodex.audio.SoundPlayer;

final class BoardGestureListener extends ActorGestureListener {
    private GameScreen screen;

    BoardGestureListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        screen.dragX = x;
        if (screen.dragActive) {
            screen.board.updateHoverColumn(x);
        }
        super.pan(event, x, y, deltaX, deltaY);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Called on every touch-up, before any of the drop checks.
        Tile tile = screen.board.releaseTile();
        // In help mode only the hinted column accepts the tile.
        if (tile != null && screen.dragActive && screen.canDrop
                && (!screen.helpMode || tile.column == screen.generator.peekHint() || screen.generator.peekHint() == -1)) {
            // Cleared so that no second drop can start until DragRunnable sets it again after
            // resetDropper.
            screen.dragActive = false;
            screen.feedback.playPush();
            final Vector2 target = tile.shape.getStagePosition();
            SoundPlayer.playSound(5);
            // The dropper first moves sideways to the tile's x while dropping 180, taking
            // sqrt(|dx| + 180) / 100 seconds (dx 100 gives about 0.17 s). It then falls to the
            // tile at 1000 units a second while the splash starts, and DropRunnable runs when it
            // lands.
            screen.dropGroup.addAction(sequence(
                    moveTo(target.x, screen.dropGroup.getY() - 180f, (float) Math.sqrt(Math.abs(screen.dropGroup.getX() - target.x) + Math.abs(180)) / 100f),
                    parallel(moveTo(target.x, target.y, ((screen.dropGroup.getY() - 180) - target.y) / 1000f), run(new SplashRunnable(screen))),
                    run(new DropRunnable(screen, tile)))
            );
        }
        // -1 marks that no finger is down; DragRunnable checks for it.
        screen.dragX = -1f;
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        screen.dragX = x;
        if (screen.dragActive) {
            screen.board.updateHoverColumn(x);
        }
        super.touchDown(event, x, y, pointer, button);
    }
}
