/*
 * show() builds the menu widgets under rootGroup, and setSecondaryMode switches between the main
 * layer and the difficulty layer. Clicks pass through MainMenuClickListener, which checks
 * continueDialogShown. While the continue dialog is open, that flag blocks input, and
 * setButtonsActive disables only a subset of the buttons. A back press closes the dialog, leaves
 * the difficulty layer, or on the main layer needs a second press while exitPending is set before
 * the app exits. onEvent handles platform messages for the remove-ads purchase, the promo popup
 * and the game-service connection. show() must run before onBackPressed, setSecondaryMode or
 * onEvent, because they use the widgets it creates.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.cynodex.analytics.TrackerId;
import com.cynodex.audio.AudioManager;
import com.cynodex.audio.MusicPlayer;
import com.cynodex.data.StringPair;
import com.cynodex.message.MessageListener;
import com.cynodex.message.MessageType;
import com.cynodex.screens.util.ScreenFlags;
import com.cynodex.ui.Button;
import com.cynodex.ui.ImageActor;
import com.cynodex.dropx.DropXGame;
import com.cynodex.dropx.Settings;

/**
 * Main menu with a primary layer (play, leaderboard, achievements, sign-in, options) and a
 * secondary layer (help, easy, normal, hard). All buttons share one click listener.
 */
public final class MainMenuScreen extends BaseScreen {
	private final ClickListener clickListener = new MainMenuClickListener(this);

	/**
	 * Set only by the three-argument constructor. show() passes it to setSecondaryMode, so a
	 * screen built with true opens on the difficulty layer.
	 */
	private boolean fromRestart;

	/**
	 * Parent of the menu widgets. The continue dialog is added through addActor rather than to
	 * this group, so dimming rootGroup does not fade the dialog.
	 */
	Group rootGroup;
	private Group secondaryButtons;

	Button playButton;
	Button helpButton;
	Button easyButton;
	Button normalButton;
	Button hardButton;

	private Group mainButtons;
	Button leaderboardButton;
	Button achievementsButton;
	Button signInButton;

	/**
	 * Holds options, back and the options strip. Secondary mode hides the whole row.
	 */
	private Group bottomButtons;
	Group optionsGroup;
	Button optionsButton;
	Button backButton;
	Button rateButton;
	Button moreAppsButton;
	/**
	 * Stays null unless DropXGame.adsEnabled was set when show() ran, which is why onEvent checks
	 * it before animating.
	 */
	Button removeAdsButton;

	Group toggleGroup;
	Group continueDialog;
	Button exitButton;
	Button soundToggleButton;
	Button musicToggleButton;
	Button vibrateToggleButton;

	/**
	 * Set by showContinueDialog and cleared in onBackPressed. MainMenuClickListener ignores every
	 * click while it is true.
	 */
	boolean continueDialogShown;
	/**
	 * Set by the first back press on the main layer, and MenuStateResetTask is scheduled 3 s
	 * later. While it is set, the next back press exits the app.
	 */
	boolean exitPending;

	// Shows the prompt offering to resume an unfinished game.
	void showContinueDialog(final Difficulty difficulty) {
		continueDialogShown = true;
		continueDialog = new Group();
		ImageActor background = new ImageActor(getAssets().popupBackground);
		continueDialog.addActor(background);
		// The group takes the background's size, so the button offsets and the centring below use
		// the popup's dimensions.
		continueDialog.setSize(background.getWidth(), background.getHeight());

		Button leftButton = new Button(55, 60, getAssets().yesButton);
		leftButton.setClickListener(new FadeOutToScreenListener(this, difficulty));

		// The right button is placed by its right edge: x starts 55 in from the dialog's right
		// side, and the next steps shift it left by its own width.
		Button rightButton = new Button(continueDialog.getWidth() - 55, 60, getAssets().noButton);
		rightButton.setClickListener(new SelectAndFadeListener(this, difficulty));
		rightButton.setX(rightButton.getX() - rightButton.getWidth());

		continueDialog.addActor(rightButton);
		continueDialog.addActor(leftButton);
		// Starts at y 420, then fades in from alpha 0 over 0.375 s while sliding to the vertical
		// centre of the 1280-high layout.
		continueDialog.setPosition((720 - continueDialog.getWidth()) / 2, 420);

		Label label = new Label("You have unfinished\n game. Would you\n like to continue?", new LabelStyle(getAssets().font52, getAssets().shadowFont.getColor()));
		label.setAlignment(Align.center);
		label.setPosition(50, 250);
		continueDialog.addActor(label);

		// Alpha is set to 0 first so that fadeIn starts from invisible.
		Color color = continueDialog.getColor();
		continueDialog.setColor(color.r, color.g, color.b, 0);
		continueDialog.addAction(Actions.parallel(Actions.fadeIn(0.375f), Actions.moveTo((720 - continueDialog.getWidth()) / 2, (1280 - continueDialog.getHeight()) / 2, 0.375f)));
		// Dims the menu behind the dialog to 0.25 over 0.25 s. onBackPressed sets it back to 1.
		rootGroup.addAction(Actions.alpha(0.25f, 0.25f));
		// Play, options and the option-layer buttons stay enabled here. Their clicks are blocked
		// through continueDialogShown instead.
		setButtonsActive(false);
		addActor(continueDialog);
	}

	public MainMenuScreen(final MessageListener messageListener, final TextureRegion textureRegion) {
		super(messageListener, textureRegion);
		setClearColor(1f, 31f, 65f, 255f);
		// The stage is registered as an input processor so button clicks reach the listeners.
		addInputProcessor(getStage());
		catchBackKey();

		// Ads are unloaded on every construction. The purchase module opens only when
		// DropXGame.adsEnabled is set.
		getGame().getPlatformCallbacks().onMessage(MessageType.MSG_UNLOAD_ADS);
		if (DropXGame.adsEnabled) {
			getGame().getPlatformCallbacks().onMessage(MessageType.MSG_OPEN_PURCHASE_MODULE, null);
		}

		// The screen is reported under its simple class name, MainMenuScreen.
		getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_SCREEN, TrackerId.APP_TRACKER, this.getClass().getSimpleName());

	}

	/**
	 * Chains to the two-argument constructor first, so the platform messages go out before
	 * fromRestart is stored. The flag is read only in show().
	 */
	public MainMenuScreen(final MessageListener messageListener, final TextureRegion textureRegion, final boolean fromRestart) {
		this(messageListener, textureRegion);
		this.fromRestart = fromRestart;
	}

	/**
	 * Advancing the stage drives every fade, move and pulse action queued in this class.
	 */
	@Override
	public final void act(final float delta) {
		getStage().act(delta);
	}

	@Override
	public final void onBackPressed() {
		// Cases are checked in order: an open continue dialog is closed; if play is visible (main
		// layer), the press arms or performs exit; otherwise the difficulty layer returns to the
		// main layer.
		if (continueDialogShown) {
			// The flag and buttons are reset before the close animation starts, so clicks work
			// again while the dialog is still fading out.
			continueDialogShown = false;
			setButtonsActive(true);
			// ClearActionsTask runs after the 0.375 s fade and slide to y 320.
			continueDialog.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.375f), Actions.moveTo((720 - continueDialog.getWidth()) / 2, 320, 0.375f)), Actions.run(new ClearActionsTask(this))));
			rootGroup.addAction(Actions.alpha(1, 0.25f));
		} else if (playButton.isVisible()) {
			if (exitPending) {
				Gdx.app.exit();
			} else {
				// The first press shows a toast and schedules MenuStateResetTask in 3 s. A later
				// press while exitPending is still true calls Gdx.app.exit().
				exitPending = true;
				getGame().getPlatformCallbacks().onMessage(MessageType.MSG_SHOW_TOAST);
				Timer.schedule(new MenuStateResetTask(this), 3);
			}
		} else {
			setSecondaryMode(false);
		}
	}

	@Override
	public final void show() {
		super.show();

		ImageActor actor;
		rootGroup = new Group();

		actor = new ImageActor(0, 0, getAssets().logoRegion);
		// Positions use a fixed 720 by 1280 layout, and centerX(720) is used for the horizontally
		// centred items.
		actor.setPosition(actor.centerX(720), 560);
		rootGroup.addActor(actor);

		playButton = new Button(0, 0, getAssets().playButton);
		playButton.setPosition(playButton.centerX(720), 415);

		leaderboardButton = new Button(0, 0, getAssets().scoresButton);
		leaderboardButton.setPosition(65, 240);

		achievementsButton = new Button(0, 0, getAssets().achievementsButton);
		achievementsButton.setPosition(270, 235);

		signInButton = new Button(0, 0, getAssets().googleButton);
		signInButton.setPosition(470, 230);

		mainButtons = new Group();
		mainButtons.addActor(leaderboardButton);
		mainButtons.addActor(achievementsButton);
		mainButtons.addActor(signInButton);

		rootGroup.addActor(playButton);
		rootGroup.addActor(mainButtons);

		playButton.setClickListener(clickListener);
		leaderboardButton.setClickListener(clickListener);
		achievementsButton.setClickListener(clickListener);
		signInButton.setClickListener(clickListener);

		secondaryButtons = new Group();
		helpButton = new Button(0, 0, getAssets().helpButton);
		helpButton.setPosition(20, 393);

		easyButton = new Button(0, 0, getAssets().diff1Button);
		easyButton.setPosition(149, 249);

		normalButton = new Button(0, 0, getAssets().diff2Button);
		normalButton.setPosition(358, 247);

		hardButton = new Button(0, 0, getAssets().diff3Button);
		hardButton.setPosition(515, 385);

		secondaryButtons.addActor(helpButton);
		secondaryButtons.addActor(easyButton);
		secondaryButtons.addActor(normalButton);
		secondaryButtons.addActor(hardButton);

		rootGroup.addActor(secondaryButtons);
		// The difficulty layer starts hidden. The setSecondaryMode call at the end of show()
		// decides which layer actually shows.
		secondaryButtons.setVisible(false);

		helpButton.setClickListener(clickListener);
		easyButton.setClickListener(clickListener);
		normalButton.setClickListener(clickListener);
		hardButton.setClickListener(clickListener);

		rateButton = new Button(0, 0, getAssets().rateButton);
		rateButton.setPosition(120, 0);

		moreAppsButton = new Button(0, 0, getAssets().appsButton);
		moreAppsButton.setPosition(250, 0);

		optionsGroup = new Group();
		optionsGroup.setPosition(0, 70);
		optionsGroup.addActor(rateButton);
		optionsGroup.addActor(moreAppsButton);

		// With ads enabled, the strip has rate, more-apps and remove-ads at x 120, 250 and 430.
		// Without ads, remove-ads is never created and the other two sit at 220 and 350, the same
		// spots onEvent slides them to after the remove-ads purchase.
		if (DropXGame.adsEnabled) {
			removeAdsButton = new Button(0, 0, getAssets().adsButton);
			removeAdsButton.setPosition(430, 0);
			removeAdsButton.setClickListener(clickListener);
			optionsGroup.addActor(removeAdsButton);
		} else {
			rateButton.setPosition(220, 0);
			moreAppsButton.setPosition(350, 0);
		}
		// The options strip and back button start hidden, so the bottom row shows only the options
		// button.
		optionsGroup.setVisible(false);

		optionsButton = new Button(0, 0, getAssets().settingsButton);
		optionsButton.setPosition(optionsButton.centerX(720), 70);

		backButton = new Button(0, 0, getAssets().cancelButton);
		backButton.setPosition(backButton.centerX(720), 40);
		backButton.setVisible(false);

		bottomButtons = new Group();
		bottomButtons.addActor(backButton);
		bottomButtons.addActor(optionsButton);
		bottomButtons.addActor(optionsGroup);

		rootGroup.addActor(bottomButtons);

		optionsButton.setClickListener(clickListener);
		backButton.setClickListener(clickListener);
		rateButton.setClickListener(clickListener);
		moreAppsButton.setClickListener(clickListener);

		exitButton = new Button(0, 0, getAssets().closeButton);
		// Corner buttons are placed from the top-right: x is 720 minus width minus an inset, and y
		// is 1280 minus height minus an inset. For example, a 60-wide button with a 20 inset sits
		// at x 640.
		exitButton.setPosition(720 - exitButton.getWidth() - 20, 1280 - exitButton.getHeight() - 10);

		soundToggleButton = new Button(0, 0, getAssets().soundButton);
		soundToggleButton.setPosition(720 - soundToggleButton.getWidth() - 110, 1280 - soundToggleButton.getHeight() - 7);

		musicToggleButton = new Button(0, 0, getAssets().musicButton);
		musicToggleButton.setPosition(720 - musicToggleButton.getWidth() - 79, 1280 - musicToggleButton.getHeight() - 79);

		vibrateToggleButton = new Button(0, 0, getAssets().vibroButton);
		vibrateToggleButton.setPosition(720 - vibrateToggleButton.getWidth() - 7, 1280 - vibrateToggleButton.getHeight() - 102);

		toggleGroup = new Group();
		toggleGroup.addActor(soundToggleButton);
		toggleGroup.addActor(musicToggleButton);
		toggleGroup.addActor(vibrateToggleButton);
		toggleGroup.setVisible(false);

		rootGroup.addActor(exitButton);
		rootGroup.addActor(toggleGroup);

		exitButton.setClickListener(clickListener);
		soundToggleButton.setClickListener(clickListener);
		musicToggleButton.setClickListener(clickListener);
		vibrateToggleButton.setClickListener(clickListener);

		// Each setting is read once and applied to both the toggle buttons and AudioManager, with
		// music mapped to Main and sound to Alt, so the buttons match the audio state.
		boolean isMainEnabled = Settings.isMusicOn();
		boolean isAltEnabled = Settings.isSoundOn();
		boolean isVibrationEnabled = Settings.isVibrationOn();

		musicToggleButton.setEnabled(isMainEnabled);
		soundToggleButton.setEnabled(isAltEnabled);
		vibrateToggleButton.setEnabled(isVibrationEnabled);

		AudioManager.setMainEnabled(isMainEnabled);
		AudioManager.setAltEnabled(isAltEnabled);
		AudioManager.setVibrationEnabled(isVibrationEnabled);

		// The sign-in button pulses while not signed in. MSG_CONNECT_GOOGLE_GAME_SERVICE updates
		// it later.
		setSignInPulsing(!Settings.isSignedIn());

		// On the first run, settings are opened, the first-run flag is cleared and
		// ScreenFlags.enabled is set. While that flag stays set, the promo request is skipped.
		if (Settings.isFirstRun()) {
			getGame().getPlatformCallbacks().onMessage(MessageType.MSG_OPEN_SETTINGS);
			Settings.setFirstRun(false);
			ScreenFlags.getInstance().enabled = true;
		} else {
			if (!ScreenFlags.getInstance().enabled && DropXGame.adsEnabled) {
				getGame().getPlatformCallbacks().onMessage(MessageType.MSG_PROMO_OBJECT);
			}
		}
		// Music 0 starts looping only if it is not already playing, so coming back to the menu
		// does not restart it.
		if (!MusicPlayer.isPlaying(0)) {
			MusicPlayer.setLooping(0, true);
			MusicPlayer.play(0);
		}

		// rootGroup is added after all its children are built. The layer is chosen last, from
		// fromRestart.
		addActor(rootGroup);
		setSecondaryMode(fromRestart);
	}

	/**
	 * Leaves optionsGroup, toggleGroup and exitButton unchanged.
	 */
	void setSecondaryMode(final boolean newMode) {
		mainButtons.setVisible(!newMode);
		// onBackPressed uses play's visibility to tell which layer is showing.
		playButton.setVisible(!newMode);
		secondaryButtons.setVisible(newMode);
		bottomButtons.setVisible(!newMode);
	}

	/**
	 * Play, leaderboard, achievements, sign-in, options, back and the option-layer buttons are
	 * not covered here.
	 */
	private void setButtonsActive(final boolean active) {
		easyButton.setEnabled(active);
		normalButton.setEnabled(active);
		hardButton.setEnabled(active);
		helpButton.setEnabled(active);
		exitButton.setEnabled(active);
		// Each toggle is enabled only when active is true and its setting is on, so re-enabling
		// restores each toggle's saved state instead of turning them all on.
		musicToggleButton.setEnabled(active && Settings.isMusicOn());
		soundToggleButton.setEnabled(active && Settings.isSoundOn());
		vibrateToggleButton.setEnabled(active && Settings.isVibrationOn());
	}

	@Override
	public final void onEvent(Object... data) {
		// data[0] must be a MessageType or the cast throws. data[1] carries the payload for the
		// handled cases, and every other type is ignored.
		switch ((MessageType) data[0]) {
		case MSG_CLOSE_PURCHASE_MODULE:
			// When remove-ads exists, it shrinks to scale 0 and rate and more-apps slide to the
			// no-ads spots 220 and 350, all over 0.25 s.
			if (data[1] == "dxs_free_removeads_1" && removeAdsButton != null) {
				removeAdsButton.addAction(Actions.scaleTo(0, 0, 0.25f));
				rateButton.addAction(Actions.moveTo(220, 0, 0.25f));
				moreAppsButton.addAction(Actions.moveTo(350, 0, 0.25f));
			}
			break;
		case MSG_PROMO_OBJECT:
			// The pair's first value is compared with the last opened promo, and its second value
			// is used as the request URL. A null pair or an already opened promo sends nothing.
			StringPair s = (StringPair) data[1];
			if (s != null && !s.first.equals(Settings.getOpenedPromo())) {
				getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "menu", "show", "promo");

				try {
					HttpRequest request = new HttpRequest(HttpMethods.GET);
					request.setUrl(s.second);

					// The request runs asynchronously, and PromoImageResponseListener receives the
					// response together with the pair.
					Gdx.net.sendHttpRequest(request, new PromoImageResponseListener(this, s));
				} catch (final Exception e) {
					// request errors are ignored
				}
			}
			break;
		case MSG_CONNECT_GOOGLE_GAME_SERVICE:
			// data[1] is the connection result as a Boolean: a successful connection stops the
			// pulsing, and the result is saved to Settings.
			setSignInPulsing(!(Boolean) data[1]);
			Settings.setSignedIn((Boolean) data[1]);
			break;
		default:
		}
	}

	/**
	 * Shrinks the promo popup away and removes it.
	 */
	static void closePromo(final Group promo) {
		// Running actions are cleared first so they cannot compete with the 0.25 s fade and
		// shrink. removeActor detaches the group when they finish.
		promo.clearActions();
		promo.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0, 0.25f), Actions.scaleTo(0, 0, 0.25f)), Actions.removeActor()));
	}

	static void setActiveDialog(final MainMenuScreen screen, final Group dialog) {
		// Replaces the group that onBackPressed fades out when it closes the dialog.
		screen.continueDialog = dialog;
	}

	/**
	 * Both branches clear every action on signInButton and reset its alpha to 1. Pulsing cycles
	 * alpha 1 to 0.6 to 1, taking 1.5 s per cycle.
	 */
	private void setSignInPulsing(final boolean newPulse) {
		if (newPulse) {
			signInButton.clearActions();
			signInButton.setColor(signInButton.getColor().r, signInButton.getColor().g, signInButton.getColor().b, 1);
			signInButton.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.alpha(0.6f, 0.75f), Actions.alpha(1, 0.75f))));
		} else {
			signInButton.clearActions();
			signInButton.setColor(signInButton.getColor().r, signInButton.getColor().g, signInButton.getColor().b, 1);

		}

	}

}
