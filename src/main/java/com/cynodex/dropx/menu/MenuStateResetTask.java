package com.cynodex.dropx.menu;

import com.badlogic.gdx.utils.Timer;

/**
 * Ends the window in which a second back press exits.
 */
final class MenuStateResetTask extends Timer.Task {
	private MainMenuScreen menu;
	MenuStateResetTask(final MainMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {
		menu.exitPending = false;
	}
}
