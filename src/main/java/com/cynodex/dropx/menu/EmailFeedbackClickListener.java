/*
 * On click, plays sound 0 and animates the dialog out the same way CloseDialogClickListener does,
 * then EmailFeedbackRunnable sends the feedback-email request. The rate prompt is switched off in
 * Settings, and the screen root dims to alpha 0.25 over 1 s straight away, without waiting for the
 * dialog animation.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynodex.audio.SoundPlayer;
import com.cynodex.dropx.Settings;

final class EmailFeedbackClickListener extends ClickListener {
	final GameScreen screen;
	final Group dialog;
	EmailFeedbackClickListener(final GameScreen screen, final Group dialog) {
		this.screen = screen;
		this.dialog = dialog;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) {
		SoundPlayer.playSound(0);
		dialog.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.375f), Actions.moveTo((720 - dialog.getWidth()) / 2, 320, 0.375f)), Actions.run(new EmailFeedbackRunnable(this))));

		Settings.setRateAllowed(false);
		screen.root.addAction(Actions.alpha(0.25f, 1f));
	}
}
