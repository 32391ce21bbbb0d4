package com.cynodex.dropx.board;

public interface ActionListener {
	/**
	 * Callback with no arguments, invoked on a tap.
	 */
	public abstract void onTap();
}
