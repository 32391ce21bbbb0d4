/*
 * Click handler that starts a new board for the chosen difficulty in the save data, then runs the
 * same fade-and-slide exit as FadeOutToScreenListener before SelectAndSwitchRunnable opens the
 * game screen.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynodex.audio.SoundPlayer;

final class SelectAndFadeListener extends ClickListener {
    final MainMenuScreen screen;
    final Difficulty target;

    SelectAndFadeListener(MainMenuScreen mainMenuScreen, Difficulty dif) {
        screen = mainMenuScreen;
        target = dif;
    }

    @Override
    public final void clicked(InputEvent e, float x, float y) {
        SoundPlayer.playSound(0);
        // The board is created before the animation, so the save data already holds it when the
        // GameScreen is built 0.375 s later; this call is the one step FadeOutToScreenListener
        // lacks.
        screen.getSaveManager().getData().createBoard(target);
        screen.continueDialog.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.375f), Actions.moveTo((720.0f - screen.continueDialog.getWidth()) / 2.0f, 320.0f, 0.375f)), Actions.run(new SelectAndSwitchRunnable(this))));
        screen.rootGroup.addAction(Actions.alpha(0.25f, 1.0f));
    }
}
