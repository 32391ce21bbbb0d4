/*
 * Replays the splash from its first frame as the tile falls; DropRunnable pauses it after landing.
 */
package com.cynodex.dropx.menu;

final class SplashRunnable implements Runnable {
    private GameScreen screen;

    SplashRunnable(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.animation.restart();
        screen.animation.play();
    }
}
