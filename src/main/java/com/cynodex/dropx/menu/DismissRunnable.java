/*
 * Final step of the dismiss animation: sound 0 plays, the dialog is detached from its parent
 * instead of emptied, and the screen starts the game.
 */
package com.cynodex.dropx.menu;

import com.cynodex.audio.SoundPlayer;

final class DismissRunnable implements Runnable {
	private DismissClickListener owner;
	DismissRunnable(final DismissClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		SoundPlayer.playSound(0);
		owner.dialog.remove();
		owner.screen.startGame();
	}
}
