/*
 * Handles the column merge started on a level-up. A reset of the merge finishes the game, and
 * completion re-enables dropping on the screen.
 */
package com.cynodex.dropx.menu;

import com.cynodex.dropx.board.GameListener;

final class BoardListenerDelegate implements GameListener {
	private BoardListener outer;
	BoardListenerDelegate(final BoardListener outer) {
		this.outer = outer;
	}

	@Override
	public final void onReset() {
		outer.owner.screen.finishGame();
	}

	@Override
	public final void onComplete() {
		outer.owner.screen.canDrop = true;
	}

	@Override
	public final void onProgress(final int score) {
		//Empty Method
	}
}
