/*
 * Drives a Button's pressed look from scene2d touch events: a press switches to a pressed state,
 * and dragging off the button or releasing returns it to NORMAL or DISABLED.
 */
package com.cynodex.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ButtonInputListener extends InputListener {
	
	private Button button;
	
	ButtonInputListener(Button button){
		super();
		this.button = button;
	}
	
	@Override
	public final boolean touchDown(InputEvent evt, float x, float y, int pointer, int button) {
		// Only the first pointer counts, and a BLOCKED button ignores touches; returning true lets
		// this listener receive the matching drag and release.
		if (pointer <= 0 && this.button.state != ButtonState.BLOCKED) {
			// Any state other than NORMAL, such as DISABLED, maps to DISABLE_PRESSED.
			this.button.setState((this.button.getState() == ButtonState.NORMAL)? ButtonState.NORMAL_PRESSED : ButtonState.DISABLE_PRESSED);
			return true;
		}
		return false;
	}
	
	@Override
	public final void touchDragged(InputEvent evt, float x, float y, int pointer) {
		if ((button.hit(x, y, true)) == null) {
			button.setState((button.getState() == ButtonState.NORMAL_PRESSED || button.getState() == ButtonState.NORMAL)? ButtonState.NORMAL : ButtonState.DISABLED);
		}
		super.touchDragged(evt, x, y, pointer);
	}

	@Override
	public final void touchUp(InputEvent evt, float x, float y, int pointer, int btn) {
		button.setState((button.getState() == ButtonState.NORMAL_PRESSED || button.getState() == ButtonState.NORMAL)? ButtonState.NORMAL : ButtonState.DISABLED);
	}
    
}
