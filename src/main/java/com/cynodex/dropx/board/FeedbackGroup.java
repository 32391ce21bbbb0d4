package com.cynodex.dropx.board;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.cynodex.dropx.assets.GameAssets;
import com.cynodex.ui.AnimatedActor;

/**
 * A looping idle animation plus one-shot next-block and push animations, each placed with
 * centerX(720).
 */
public final class FeedbackGroup extends Group {
    private GameAssets game;
    private AnimatedActor idleAnim;
    private AnimatedActor nextBlockAnim;
    private AnimatedActor pushBlockAnim;

    public FeedbackGroup(final GameAssets game)
    {
        this.game = game;

        idleAnim = new AnimatedActor(0f, 0f, 30F, PlayMode.LOOP, this.game.robotFrames);
        nextBlockAnim = new AnimatedActor(0f, 0f, 30F, PlayMode.NORMAL, this.game.nextBlockHandsFrames);
        pushBlockAnim = new AnimatedActor(0f, 0f, 30F, PlayMode.NORMAL, this.game.pushBlockHandsFrames);

        idleAnim.setPosition(idleAnim.centerX(720), 90f);
        nextBlockAnim.setPosition(nextBlockAnim.centerX(720), 0f);
        pushBlockAnim.setPosition(pushBlockAnim.centerX(720), 0f);

        idleAnim.play();

        addActor(nextBlockAnim);
        addActor(pushBlockAnim);
        // Idle is added last, so it draws above next-block and push.
        addActor(idleAnim);
    }

    public final void playNextBlock()
    {
        if (nextBlockAnim != null)
        {
            // Hiding the other one-shot keeps only one of next-block or push visible; restart
            // replays from the start.
            pushBlockAnim.setVisible(false);
            nextBlockAnim.setVisible(true);
            nextBlockAnim.restart();
            nextBlockAnim.play();
        }
    }

    public final void playPush()
    {
        if (pushBlockAnim != null)
        {
            pushBlockAnim.setVisible(true);
            nextBlockAnim.setVisible(false);
            pushBlockAnim.restart();
            pushBlockAnim.play();
        }
    }
}
