package com.cynodex.dropx.board;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.cynodex.dropx.assets.GameAssets;
import com.cynodex.ui.AnimatedActor;

/**
 * A looping idle animation plus one-shot hit and miss animations, each placed with centerX(720).
 */
public final class FeedbackGroup extends Group {
    private GameAssets game;
    private AnimatedActor idleAnim;
    private AnimatedActor hitAnim;
    private AnimatedActor missAnim;

    public FeedbackGroup(final GameAssets game)
    {
        this.game = game;

        idleAnim = new AnimatedActor(0f, 0f, 30F, PlayMode.LOOP, this.game.robotFrames);
        hitAnim = new AnimatedActor(0f, 0f, 30F, PlayMode.NORMAL, this.game.nextBlockHandsFrames);
        missAnim = new AnimatedActor(0f, 0f, 30F, PlayMode.NORMAL, this.game.pushBlockHandsFrames);

        idleAnim.setPosition(idleAnim.centerX(720), 90f);
        hitAnim.setPosition(hitAnim.centerX(720), 0f);
        missAnim.setPosition(missAnim.centerX(720), 0f);

        idleAnim.play();

        addActor(hitAnim);
        addActor(missAnim);
        // Idle is added last, so it draws above hit and miss.
        addActor(idleAnim);
    }

    public final void playHit()
    {
        if (hitAnim != null)
        {
            // Hiding the other one-shot keeps only one of hit or miss visible; restart replays
            // from the start.
            missAnim.setVisible(false);
            hitAnim.setVisible(true);
            hitAnim.restart();
            hitAnim.play();
        }
    }

    public final void playMiss()
    {
        if (missAnim != null)
        {
            missAnim.setVisible(true);
            hitAnim.setVisible(false);
            missAnim.restart();
            missAnim.play();
        }
    }
}
