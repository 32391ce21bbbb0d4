package com.cynodex.dropx.board;

public interface IntListener {
	/**
	 * Called with the index of the selected cell.
	 */
	public abstract void onSelect(int cellIndex);
}
