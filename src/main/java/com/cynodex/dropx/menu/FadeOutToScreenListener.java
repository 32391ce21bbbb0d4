/*
 * Click handler that plays sound 0, fades and slides the continue dialog away, dims the root
 * group, and then hands off to ScreenSwitchRunnable to open a GameScreen for the stored
 * difficulty.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynodex.audio.SoundPlayer;

final class FadeOutToScreenListener extends ClickListener {
    final MainMenuScreen screen;
    final Difficulty target;

    FadeOutToScreenListener(MainMenuScreen mainMenuScreen, Difficulty dif) {
        screen = mainMenuScreen;
        target = dif;
    }

    @Override
    public final void clicked(InputEvent e, float x, float y) {
        SoundPlayer.playSound(0);
        // The dialog fades while moving to horizontal centre on the 720-wide layout at y 320, both
        // over 0.375 s; only after both finish does the run action switch screens.
        screen.continueDialog.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.375f), Actions.moveTo((720.0f - screen.continueDialog.getWidth()) / 2.0f, 320.0f, 0.375f)), Actions.run(new ScreenSwitchRunnable(this))));
        // The switch fires at 0.375 s, before this 1-second dim completes, and
        // ScreenSwitchRunnable then clears rootGroup's actions.
        screen.rootGroup.addAction(Actions.alpha(0.25f, 1.0f));
    }
}
