/*
 * Checks which platform messages AchievementManager sends through a DropXGame whose
 * MessageListener writes each message with its data into sent as "TYPE data" text. unlock and
 * increment build the same strings the listener produces for one-value and varargs messages, so
 * each test can compare the whole message list in order. JUnit 4 creates a new instance for every
 * test method, so sent starts empty each time.
 */
package com.cynodex.dropx.achievements;

import static org.junit.Assert.assertEquals;

import com.cynodex.dropx.DropXGame;
import com.cynodex.dropx.menu.Difficulty;
import com.cynodex.message.MessageListener;
import com.cynodex.message.MessageType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AchievementManagerTest {
    /**
     * Filled by the listener in call order, and the assertions depend on that order.
     */
    private final List<String> sent = new ArrayList<>();
    private final AchievementManager manager = new AchievementManager(new DropXGame(new MessageListener() {
        @Override
        public void onMessage(MessageType msg) {}

        @Override
        public void onMessage(MessageType msg, Object data) {
            // A one-value message, such as an unlock with its achievement id, is recorded as the
            // type, a space and the value.
            sent.add(msg + " " + data);
        }

        @Override
        public void onMessage(MessageType msg, Object... data) {
            // Arrays.toString wraps the varargs in brackets with ", " between items, which is why
            // increment builds "[id, steps]".
            sent.add(msg + " " + Arrays.toString(data));
        }
    }));

    private static String unlock(Achievement achievement) {
        return "MSG_UNLOCK_ACHIEVEMENT " + achievement.getAchievementId();
    }

    private static String increment(Achievement achievement, int steps) {
        return "MSG_INCREMENT_ACHIEVEMENT [" + achievement.getAchievementId() + ", " + steps + "]";
    }

    @Test
    public void everyThresholdReachedIsUnlockedForItsDifficultyOnly() {
        // Example: 300000 on NORMAL passes the 50,000 and 250,000 thresholds, and the expected
        // list has exactly those two unlocks, lowest first. The 900000 on HELP adds nothing to the
        // expected list.
        manager.checkScoreAchievements(300000, Difficulty.NORMAL);
        manager.checkChainAchievements(5, Difficulty.HARD);
        manager.checkScoreAchievements(900000, Difficulty.HELP);
        manager.checkSevensPercentAchievements(25);
        assertEquals(Arrays.asList(unlock(Achievement.ACH_NORMAL_50_000_SCORES), unlock(Achievement.ACH_NORMAL_250_000_SCORES),
                unlock(Achievement.ACH_HARD_CHAIN_OF_3), unlock(Achievement.ACH_HARD_CHAIN_OF_5),
                unlock(Achievement.ACH_10_PERCENTS_OF_SEVENS), unlock(Achievement.ACH_20_PERCENTS_OF_SEVENS)), sent);
    }

    @Test
    public void playedGamesAndMinutesGoOutAsSteps() {
        // A value of 0 adds nothing, so the expected list begins with the player unlock. The later
        // 2 goes out unchanged as the step count for each of the three hour achievements.
        manager.updateHoursAchievements(0);
        manager.unlockPlayerAchievements();
        manager.updateHoursAchievements(2);
        assertEquals(Arrays.asList(unlock(Achievement.ACH_DROPX_SPACE_PLAYER), increment(Achievement.ACH_DROPX_SPACE_AMATEUR, 1),
                increment(Achievement.ACH_DROPX_SPACE_ADDICT, 1), increment(Achievement.ACH_DROPX_SPACE_SUPERFAN, 1),
                increment(Achievement.ACH_FIVE_HOURS_OF_PLAYING, 2), increment(Achievement.ACH_TEN_HOURS_OF_PLAYING, 2),
                increment(Achievement.ACH_TWENTY_HOURS_OF_PLAYING, 2)), sent);
    }
}
