/*
 * Runs as a Timer task after a main-menu click and carries out the action of the clicked button.
 * The clicked actor is compared by identity against the menu's button fields, and the first match
 * wins. Store, game-service and purchase actions go to the platform as messages. Each toggle flips
 * its stored setting, applies it to audio and updates its button.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;
import com.cynodex.dropx.Settings;
import com.cynodex.audio.AudioManager;
import com.cynodex.audio.MusicPlayer;
import com.cynodex.message.MessageType;

/**
 * Carries out the action of the main menu button that was clicked.
 */
final class MenuClickTask extends Timer.Task {
	private MainMenuClickListener listener;
	private Actor actor;
	MenuClickTask(final MainMenuClickListener listener, final Actor actor) {
		this.listener = listener;
		this.actor = actor;
	}

	@Override
	public final void run() {
		final MainMenuScreen menu = listener.menu;
		// Play does not start a game itself; it switches the menu's secondary mode.
		if (actor == menu.playButton) {
			menu.setSecondaryMode(true);
		} else if (actor == menu.helpButton) {
			menu.getGame().setScreen(new GameScreen(menu.getGame(), Difficulty.HELP, menu.getAssets().starsRegion));
		} else if (actor == menu.easyButton) {
			play(menu, Difficulty.EASY);
		} else if (actor == menu.normalButton) {
			play(menu, Difficulty.NORMAL);
		} else if (actor == menu.hardButton) {
			play(menu, Difficulty.HARD);
		} else if (actor == menu.leaderboardButton) {
			menu.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_OPEN_LEADERBOARD);
		} else if (actor == menu.achievementsButton) {
			menu.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_OPEN_ACHIEVEMENTS);
		} else if (actor == menu.signInButton) {
			menu.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_CONNECT_GOOGLE_GAME_SERVICE);
		} else if (actor == menu.optionsButton || actor == menu.backButton) {
			// options opens the option layer, back closes it again
			final boolean open = actor == menu.optionsButton;
			menu.optionsGroup.setVisible(open);
			menu.toggleGroup.setVisible(open);
			menu.backButton.setVisible(open);
			menu.optionsButton.setVisible(!open);
		} else if (actor == menu.rateButton) {
			menu.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_RATE_APPLICATION);
		} else if (actor == menu.moreAppsButton) {
			menu.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_OPEN_MORE_APPS);
		} else if (actor == menu.removeAdsButton) {
			menu.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_RUN_PURCHASE_MODULE);
		} else if (actor == menu.soundToggleButton) {
			// The new value comes from the stored setting, not from the button, and is saved
			// before the audio manager applies it.
			final boolean on = !Settings.isSoundOn();
			Settings.setSoundOn(on);
			AudioManager.setAltEnabled(on);
			menu.soundToggleButton.setEnabled(on);
		} else if (actor == menu.musicToggleButton) {
			final boolean on = !Settings.isMusicOn();
			Settings.setMusicOn(on);
			// The music is stopped while its flag still allows it.
			if (!on) MusicPlayer.stop(0);
			AudioManager.setMainEnabled(on);
			if (on) {
				// Looping is set before play so the menu track repeats.
				MusicPlayer.setLooping(0, true);
				MusicPlayer.play(0);
			}
			menu.musicToggleButton.setEnabled(on);
		} else if (actor == menu.vibrateToggleButton) {
			final boolean on = !Settings.isVibrationOn();
			Settings.setVibrationOn(on);
			AudioManager.setVibrationEnabled(on);
			menu.vibrateToggleButton.setEnabled(on);
		} else if (actor == menu.exitButton) {
			Gdx.app.exit();
		}
	}

	// A saved game of that difficulty is offered first.
	private static void play(final MainMenuScreen menu, final Difficulty difficulty) {
		// With saved blocks for that difficulty, the game screen is left to the continue dialog.
		if (menu.getSaveManager().getData().hasBlocks(difficulty)) {
			menu.showContinueDialog(difficulty);
		} else {
			menu.getGame().setScreen(new GameScreen(menu.getGame(), difficulty, menu.getAssets().starsRegion));
		}
	}
}
