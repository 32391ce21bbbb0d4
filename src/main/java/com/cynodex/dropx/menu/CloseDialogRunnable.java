/*
 * Runs after the close animation: it empties the dialog and its actions, then asks the screen to
 * show game over.
 */
package com.cynodex.dropx.menu;

final class CloseDialogRunnable implements Runnable {
	private CloseDialogClickListener owner;
	CloseDialogRunnable(final CloseDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.dialog.clear();
		owner.dialog.clearActions();
		owner.screen.showGameOver();
	}
}
