/*
 * First timer step of the splash: it fades out and removes the first logo, fades in the DropX
 * logo, and schedules SplashFinishTask 1.5 s later to set the screen's loaded flag.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

final class SplashTransitionTask extends Timer.Task {
    final SplashScreen screen;

    SplashTransitionTask(SplashScreen splashScreen) {
        screen = splashScreen;
    }

    @Override
    public final void run() {
        // Pending actions are dropped first so the fade-out starts from the logo's current state.
        screen.logoSumplus.clearActions();
        screen.logoSumplus.addAction(Actions.sequence(Actions.fadeOut(1.0f, Interpolation.fade), Actions.removeActor()));
        screen.logoDropx.addAction(Actions.fadeIn(1.0f, Interpolation.fade));
        // The 1-second fades finish before SplashFinishTask runs 1.5 s later.
        Timer.schedule(new SplashFinishTask(this), 1.5f);
    }
}
