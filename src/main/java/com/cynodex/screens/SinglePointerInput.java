/*
 * Input multiplexer that forwards touch down, drag and up only for the first pointer; events from
 * any other finger are reported as unhandled and reach no processor.
 */
package com.cynodex.screens;

import com.badlogic.gdx.InputMultiplexer;

final class SinglePointerInput extends InputMultiplexer {
	
	SinglePointerInput(BaseScreen screen) {
		
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer, int button) {
		return pointer > 0 ? false : super.touchDown(x, y, pointer, button);
	}

	@Override
	public final boolean touchDragged(int x, int y, int pointer) {
		return pointer > 0 ? false : super.touchDragged(x, y, pointer);
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		return pointer > 0 ? false : super.touchUp(x, y, pointer, button);
	}

}
