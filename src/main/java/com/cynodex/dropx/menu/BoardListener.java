/*
 * Handles board events for the game screen, reached through owner.screen. When a batch of board
 * work completes and a level-up is pending, it awards the difficulty's target score and starts a
 * column merge whose result goes to a BoardListenerDelegate. Otherwise it re-enables dropping and
 * counts empty tiles to choose between ending the game and checking achievements. Chain progress
 * raises longestChain and checks chain achievements.
 */
package com.cynodex.dropx.menu;

import com.cynodex.audio.SoundPlayer;
import com.cynodex.dropx.board.Board;
import com.cynodex.dropx.board.GameListener;

final class BoardListener implements GameListener {
	final DropRunnable owner;
	BoardListener(final DropRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete() {
		if (owner.screen.levelUp) {
			SoundPlayer.playSound(2);
			owner.screen.onScore(owner.screen.difficulty.getTargetScore());
			owner.screen.levelUp = false;
			// levelUp is cleared before the merge starts, and the merge reports to the delegate
			// rather than to this listener.
			owner.screen.board.mergeColumns(new BoardListenerDelegate(this));
		} else {
			owner.screen.canDrop = true;
			owner.screen.updateHelp();
			Board board = owner.screen.board;
			int holes = 0;
			for (int row = 0; row < board.tiles.length; ++row) {
				for (int col = 0; col < board.tiles[row].length; ++col) {
					holes += board.tiles[row][col].isEmpty() ? 1 : 0;
				}
			}
			// Zero empty tiles ends the game. Exactly 49 unlocks the clear-field achievement, and
			// any other count feeds the sevens-percentage check, as long as the game has not
			// ended.
			if (holes == 0) {
				owner.screen.finishGame();
			} else if (!owner.screen.ended && holes == 49) {
				owner.screen.getAchievementManager().unlockClearFieldAchievement();
			} else if (!owner.screen.ended) {
				owner.screen.getAchievementManager().checkSevensPercentAchievements(owner.screen.board.computeSevensPercent());
			}
		}
	}

	@Override
	public final void onProgress(final int score) {
		// longestChain only ever grows.
		if (score > owner.screen.longestChain) {
			owner.screen.longestChain = score;
		}
		owner.screen.getAchievementManager().checkChainAchievements(score, owner.screen.difficulty);
	}

	@Override
	public final void onReset() {
		//Empty Method
	}
}
