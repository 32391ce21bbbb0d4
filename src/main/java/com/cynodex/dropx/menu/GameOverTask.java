/*
 * Runs one second after finishGame and chooses the end screen. When the level count is above 15
 * and rating was allowed, it clears the stage and shows a dialog with rate, feedback and close
 * buttons. Otherwise it shows the game over panel through showGameOver. The dialog fades in from
 * alpha 0 while it slides from y 420 to the vertical center of the 1280-high layout.
 */
package com.cynodex.dropx.menu;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.cynodex.ui.Button;
import com.cynodex.ui.ImageActor;

final class GameOverTask extends Timer.Task {
    private GameScreen screen;
    private boolean rateAllowed;

    GameOverTask(GameScreen screen, boolean rateAllowed) {
        this.screen = screen;
        this.rateAllowed = rateAllowed;
    }

    @Override
    public final void run() {
        // Past level 15 the rating prompt replaces the game over panel when allowed.
        if (screen.levelCounter.getCount() > 15 && rateAllowed) {
            screen.getStage().clear();
            // Marks the session ended, so pause and back no longer save progress.
            screen.ended = true;
            final Group ratingDialog = new Group();
            final ImageActor settingsImage = new ImageActor(screen.getAssets().popupBackground);
            ratingDialog.addActor(settingsImage);
            ratingDialog.setSize(settingsImage.getWidth(), settingsImage.getHeight());
            final Button rate = new Button(55, 160f, screen.getAssets().rateButton);
            rate.setClickListener(new RateAppClickListener(screen, ratingDialog));
            // Placed at the width minus 55 and then shifted left by its own width. Its right edge
            // sits 55 from the dialog's right edge, mirroring the rate button at x 55.
            final Button feedback = new Button(ratingDialog.getWidth() - 55, 160f, screen.getAssets().feedbackButton);
            feedback.setClickListener(new EmailFeedbackClickListener(screen, ratingDialog));
            feedback.setX(feedback.getX() - feedback.getWidth());
            final Button dismiss = new Button(0f, 50f, screen.getAssets().closeButton);
            // Centers the close button: a 600-wide dialog and a 100-wide button give x 250.
            dismiss.setX((ratingDialog.getWidth() - dismiss.getWidth()) / 2f);
            dismiss.setClickListener(new CloseDialogClickListener(screen, ratingDialog));
            ratingDialog.addActor(feedback);
            ratingDialog.addActor(rate);
            ratingDialog.addActor(dismiss);
            // Centers the dialog across the 720-wide layout; the action below keeps this x.
            ratingDialog.setPosition((720f - ratingDialog.getWidth()) / 2f, 420f);
            final Label label = new Label("Did you enjoy the\ngame?", new Label.LabelStyle(screen.getAssets().font52, screen.getAssets().font72Yellow.getColor()));
            label.setAlignment(Align.center);
            label.setPosition(80f, 350f);
            ratingDialog.addActor(label);
            final Color c = ratingDialog.getColor();
            // Alpha starts at 0 so that fadeIn has something to fade from.
            ratingDialog.setColor(c.r, c.g, c.b, 0f);
            ratingDialog.addAction(parallel(fadeIn(0.375f), moveTo((720f - ratingDialog.getWidth()) / 2f, (1280f - ratingDialog.getHeight()) / 2f, 0.375f)));
            screen.addActor(ratingDialog);
        } else {
            screen.showGameOver();
        }
    }
}
