/*
 * Turns game events into achievement messages sent through the game's platform callbacks. Unlock
 * messages carry an achievement ID, and increment messages carry an ID plus an amount. The
 * category lists are computed once when the class loads. The check methods compare a value against
 * each entry's target and unlock every entry reached. No record of earlier unlocks is kept, so
 * repeated checks resend unlock messages for targets already reached.
 */
package com.cynodex.dropx.achievements;

import static com.cynodex.dropx.achievements.Achievement.ACH_CLEAR_THE_GAME_FIELD;
import static com.cynodex.dropx.achievements.Achievement.ACH_DROPX_SPACE_PLAYER;
import static com.cynodex.dropx.achievements.AchievementType.*;

import com.cynodex.dropx.DropXGame;
import com.cynodex.dropx.menu.Difficulty;
import com.cynodex.message.MessageType;

import java.util.List;

public final class AchievementManager {
	
	///////////////////////////////////////////////////////////////////////////
	//// meta data
	///////////////////////////////////////////////////////////////////////////
	
	private static final List<Achievement> easyScoreAchievements = Achievement.getAchievementsOfType(EASY_SCORE);
	private static final List<Achievement> normalScoreAchievements = Achievement.getAchievementsOfType(NORMAL_SCORE);
	private static final List<Achievement> hardScoreAchievements = Achievement.getAchievementsOfType(HARD_SCORE);
	private static final List<Achievement> easyChainAchievements = Achievement.getAchievementsOfType(EASY_CHAIN);
	private static final List<Achievement> normalChainAchievements = Achievement.getAchievementsOfType(NORMAL_CHAIN);
	private static final List<Achievement> hardChainAchievements = Achievement.getAchievementsOfType(HARD_CHAIN);
	private static final List<Achievement> incrementalGameAchievements = Achievement.getAchievementsOfType(INCREMENTAL_GAMES);
	private static final List<Achievement> incrementalHourAchievements = Achievement.getAchievementsOfType(INCREMENTAL_HOURS);
	private static final List<Achievement> sevenPercentAchievements = Achievement.getAchievementsOfType(PERCENTS_OF_SEVENS);
	
	///////////////////////////////////////////////////////////////////////////
	//// control the achievements
	///////////////////////////////////////////////////////////////////////////
	
	private final DropXGame game;
	
	public AchievementManager(DropXGame game) {
		this.game = game;
	}
	
	public final void unlockAchievement(Achievement achievement) {
		game.getPlatformCallbacks().onMessage(MessageType.MSG_UNLOCK_ACHIEVEMENT, achievement.getAchievementId());
	}
	
	/**
	 * The int sent is the amount to add, not the achievement's own threshold; the enum target is
	 * not sent with the message.
	 */
	private void incrementAchievement(Achievement achievement, int target) {
		game.getPlatformCallbacks().onMessage(MessageType.MSG_INCREMENT_ACHIEVEMENT, achievement.getAchievementId(), target);
	}
	
	public final void unlockPlayerAchievements() {
		// The player
		unlockAchievement(ACH_DROPX_SPACE_PLAYER);
		
		// one game played
		for (Achievement ach : incrementalGameAchievements) {
			// Every game-count achievement gets the same +1, so one played game advances the 5, 10
			// and 15 game achievements together.
			incrementAchievement(ach, 1);
		}
	}
	
	public final void checkScoreAchievements(long score, Difficulty difficulty) {
		List<Achievement> achievementsToCheck = null;
		// Switching on a null difficulty throws NullPointerException; any value without a list
		// leaves achievementsToCheck null and nothing is sent.
		switch (difficulty) {
			case EASY:
				achievementsToCheck = easyScoreAchievements;
				break;
			case NORMAL:
				achievementsToCheck = normalScoreAchievements;
				break;
			case HARD:
				achievementsToCheck = hardScoreAchievements;
				break;
			default:
				break;
		}
		if (achievementsToCheck != null)
			for (Achievement ach : achievementsToCheck) {
				// Every reached target unlocks; for example, a score of 300000 on NORMAL unlocks
				// the 50000 and 250000 achievements but not 500000.
				if (score >= ach.getTarget()) {
					unlockAchievement(ach);
				}
			}
	}
	
	public final void checkChainAchievements(int chain, Difficulty difficulty) {
		List<Achievement> achievementsToCheck = null;
		switch (difficulty) {
			case EASY:
				achievementsToCheck = easyChainAchievements;
				break;
			case NORMAL:
				achievementsToCheck = normalChainAchievements;
				break;
			case HARD:
				achievementsToCheck = hardChainAchievements;
				break;
			default:
				break;
		}
		if (achievementsToCheck != null)
			for (Achievement ach : achievementsToCheck) {
				// A HARD chain of 7 unlocks the chain-of-3 and chain-of-5 achievements but not
				// chain-of-10.
				if (chain >= ach.getTarget()) {
					unlockAchievement(ach);
				}
			}
	}
	
	public final void updateHoursAchievements(int hours) {
		// A zero value is skipped so no empty increment is sent; negative values pass through
		// unchanged.
		if (hours != 0) {
			for (Achievement ach : incrementalHourAchievements) {
				incrementAchievement(ach, hours);
			}
		}
	}
	
	public final void unlockClearFieldAchievement() {
		unlockAchievement(ACH_CLEAR_THE_GAME_FIELD);
	}

	public final void checkSevensPercentAchievements(int sevensPercent) {
		for (Achievement ach : sevenPercentAchievements) {
			// There is one list for every difficulty; for example, 25 unlocks the 10 and 20
			// percent achievements.
			if (sevensPercent >= ach.getTarget()) {
				unlockAchievement(ach);
			}
		}
	}
}
