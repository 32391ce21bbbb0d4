/*
 * On click, fades the dialog out while moving it to (0, -100) over 0.375 s, then runs
 * DismissRunnable. Unlike the close listeners, no sound plays here; the runnable plays it when the
 * animation ends.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class DismissClickListener extends ClickListener {
	final GameScreen screen;
	final Group dialog;
	DismissClickListener(final GameScreen screen, final Group dialog) {
		this.screen = screen;
		this.dialog = dialog;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) {
		dialog.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.375f), Actions.moveTo(0, -100, 0.375f)), Actions.run(new DismissRunnable(this))));
	}
}
