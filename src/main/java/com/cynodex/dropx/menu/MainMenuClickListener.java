/*
 * Click handler for the menu buttons. A click is dropped when there is no listener actor or while
 * the continue dialog is shown. Otherwise sound 0 plays and a MenuClickTask for the clicked actor
 * runs 0.05 s later on the libGDX Timer.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.cynodex.audio.SoundPlayer;

final class MainMenuClickListener extends ClickListener {
	final MainMenuScreen menu;
	MainMenuClickListener(final MainMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) {
		final Actor actor = event.getListenerActor();
		if (actor == null || menu.continueDialogShown) {
			return;
		}
		SoundPlayer.playSound(0);
		Timer.schedule(new MenuClickTask(this, actor), 0.05f);
	}
}
