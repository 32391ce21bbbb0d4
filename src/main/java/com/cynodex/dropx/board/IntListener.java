package com.cynodex.dropx.board;

public interface IntListener {
	/**
	 * Called with the points to add to the score.
	 */
	public abstract void onScore(int points);
}
