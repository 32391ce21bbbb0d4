package com.cynodex.dropx.menu;

final class ClearActionsTask implements Runnable {
	private MainMenuScreen screen;
	ClearActionsTask(final MainMenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		// Runs after the continue dialog has slid out. It empties the dialog and drops it.
		screen.continueDialog.clear();
		screen.continueDialog.clearActions();
		screen.continueDialog.remove();
		MainMenuScreen.setActiveDialog(screen, null);
	}
}
