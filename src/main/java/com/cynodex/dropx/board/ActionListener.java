package com.cynodex.dropx.board;

public interface ActionListener {
	/**
	 * Called once the last empty column indicator is filled.
	 */
	public abstract void onLevelComplete();
}
