/*
 * Wraps Google Play games services calls behind a signed-in check. Achievements, leaderboards and
 * sign-in toggling act only when isSignedIn is true; otherwise they do nothing or return false.
 * Calls go through the helper from BaseGameActivity. The public game field must be set before
 * toggleSignIn signs out, since that branch uses it to reach the current screen.
 */
package com.cynodex.dropx.gameservices;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.cynodex.dropx.DropXGame;
import com.cynodex.dropx.GameFragment;
import com.cynodex.message.MessageType;
import com.cynodex.screens.BaseScreen;

/**
 * An activity that manages Google Play game services related behavior for
 * methods like showing leaderboards, showing achievements, and signing in and out.
 */
public abstract class GamesActivity extends BaseGameActivity {

    private Tracker tracker;

    public DropXGame game;

    protected GameFragment gameFragment;

    public final void toggleSignIn() {
        if (isSignedIn()) {
            signOut();
            ((BaseScreen)game.getScreen()).onEvent(MessageType.MSG_CONNECT_GOOGLE_GAME_SERVICE, false);
        } else {
            beginUserInitiatedSignIn();
        }
    }

    public final boolean showAchievements() {
        if (isSignedIn()) {
            // Both this method and showLeaderboards use request code 9002, so their results cannot
            // be told apart by code alone.
            startActivityForResult(Games.Achievements.getAchievementsIntent(getGameHelper().a()), 9002);
            return true;
        } else {
            return false;
        }
    }

    public final void unlockAchievement(String achievementId) {
        if (isSignedIn()) {
            Games.Achievements.unlock(getGameHelper().a(), achievementId);
        }
    }

    public final void incrementAchievement(String achievementId, int target) {
        if (isSignedIn()) {
            Games.Achievements.increment(getGameHelper().a(), achievementId, target);
        }
    }

    public final boolean showLeaderboards() {
        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getGameHelper().a()), 9002);
            return true;
        } else {
            return false;
        }
    }

    public final void submitLeaderboardScore(String leaderboardID, long score) {
        if (isSignedIn()) {
            Games.Leaderboards.submitScore(getGameHelper().a(), leaderboardID, score);
        }
    }

    public final Tracker getTracker() {
        return tracker;
    }

    public final void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

}
