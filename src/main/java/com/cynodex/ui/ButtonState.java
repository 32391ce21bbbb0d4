/*
 * Button states whose values double as frame indices into the button's region.
 */
package com.cynodex.ui;

public enum ButtonState {
	
	NORMAL(0), NORMAL_PRESSED(1), DISABLED(2), DISABLE_PRESSED(3), BLOCKED(4);

	private final int value;
	
	private ButtonState(int value){
		this.value = value;
	}
	
	public final int getValue() {
		return value;
	}
}
