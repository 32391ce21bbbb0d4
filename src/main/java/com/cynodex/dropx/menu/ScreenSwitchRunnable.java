/*
 * End step of the continue animation: it clears the menu's dialog and root group, drops the active
 * dialog and replaces the menu with a GameScreen for the listener's difficulty.
 */
package com.cynodex.dropx.menu;

final class ScreenSwitchRunnable implements Runnable {
    private FadeOutToScreenListener listener;

    ScreenSwitchRunnable(FadeOutToScreenListener fadeOutToScreenListener) {
        this.listener = fadeOutToScreenListener;
    }

    @Override
    public final void run() {
        // Both children and pending actions are cleared, including the unfinished root dim started
        // in FadeOutToScreenListener.
        this.listener.screen.continueDialog.clear();
        this.listener.screen.continueDialog.clearActions();
        this.listener.screen.rootGroup.clear();
        this.listener.screen.rootGroup.clearActions();
        MainMenuScreen.setActiveDialog(this.listener.screen, null);
        // The new GameScreen receives the game, the chosen Difficulty and the shared stars region
        // from the assets.
        this.listener.screen.getGame().setScreen(new GameScreen(this.listener.screen.getGame(), this.listener.target, this.listener.screen.getAssets().starsRegion));
    }
}
