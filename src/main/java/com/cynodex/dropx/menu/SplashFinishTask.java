package com.cynodex.dropx.menu;

import com.badlogic.gdx.utils.Timer;

final class SplashFinishTask extends Timer.Task {
    private SplashTransitionTask task;

    SplashFinishTask(SplashTransitionTask splashTransitionTask) {
        this.task = splashTransitionTask;
    }

    @Override
    public final void run() {
        // Lets act leave the splash once the data store also reports loaded.
        this.task.screen.loaded = true;
    }
}
