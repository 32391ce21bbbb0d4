/*
 * Defines each achievement as a service ID string, a numeric target and a category, and lets
 * callers collect all achievements of one category. AchievementManager builds its per-category
 * lists from getAchievementsOfType once. It then compares game values against getTarget and sends
 * the ID string to the platform.
 */
package com.cynodex.dropx.achievements;

import static com.cynodex.dropx.achievements.AchievementType.*;

import java.util.ArrayList;
import java.util.List;

public enum Achievement {
	
	// easy mode achievements
	ACH_EASY_50_000_SCORES("CgkIlvrLgo4QEAIQBA", 50000, EASY_SCORE),
	ACH_EASY_250_000_SCORES("CgkIlvrLgo4QEAIQBQ", 250000, EASY_SCORE),
	ACH_EASY_500_000_SCORES("CgkIlvrLgo4QEAIQBg", 500000, EASY_SCORE),
	ACH_EASY_CHAIN_OF_3("CgkIlvrLgo4QEAIQDQ", 3, EASY_CHAIN),
	ACH_EASY_CHAIN_OF_5("CgkIlvrLgo4QEAIQDg", 5, EASY_CHAIN),
	ACH_EASY_CHAIN_OF_10("CgkIlvrLgo4QEAIQDw", 10, EASY_CHAIN),
	// normal mode achievements
	ACH_NORMAL_50_000_SCORES("CgkIlvrLgo4QEAIQBw", 50000, NORMAL_SCORE),
	ACH_NORMAL_250_000_SCORES("CgkIlvrLgo4QEAIQCA", 250000, NORMAL_SCORE),
	ACH_NORMAL_500_000_SCORES("CgkIlvrLgo4QEAIQCQ", 500000, NORMAL_SCORE),
	ACH_NORMAL_CHAIN_OF_3("CgkIlvrLgo4QEAIQEA", 3, NORMAL_CHAIN),
	ACH_NORMAL_CHAIN_OF_5("CgkIlvrLgo4QEAIQEQ", 5, NORMAL_CHAIN),
	ACH_NORMAL_CHAIN_OF_10("CgkIlvrLgo4QEAIQEg", 10, NORMAL_CHAIN),
	// hard mode achievements
	ACH_HARD_50_000_SCORES("CgkIlvrLgo4QEAIQCg", 50000, HARD_SCORE),
	ACH_HARD_250_000_SCORES("CgkIlvrLgo4QEAIQCw", 250000, HARD_SCORE),
	ACH_HARD_500_000_SCORES("CgkIlvrLgo4QEAIQDA", 500000, HARD_SCORE),
	ACH_HARD_CHAIN_OF_3("CgkIlvrLgo4QEAIQEw", 3, HARD_CHAIN),
	ACH_HARD_CHAIN_OF_5("CgkIlvrLgo4QEAIQFA", 5, HARD_CHAIN),
	ACH_HARD_CHAIN_OF_10("CgkIlvrLgo4QEAIQFQ", 10, HARD_CHAIN),
	// player & play achievements
	ACH_DROPX_SPACE_PLAYER("CgkIlvrLgo4QEAIQFg", 1, NONE),
	ACH_DROPX_SPACE_AMATEUR("CgkIlvrLgo4QEAIQFw", 5, INCREMENTAL_GAMES),
	ACH_DROPX_SPACE_ADDICT("CgkIlvrLgo4QEAIQGA", 10, INCREMENTAL_GAMES),
	ACH_DROPX_SPACE_SUPERFAN("CgkIlvrLgo4QEAIQGQ", 15, INCREMENTAL_GAMES),
	ACH_FIVE_HOURS_OF_PLAYING("CgkIlvrLgo4QEAIQGg", 5, INCREMENTAL_HOURS),
	ACH_TEN_HOURS_OF_PLAYING("CgkIlvrLgo4QEAIQGw", 10, INCREMENTAL_HOURS),
	ACH_TWENTY_HOURS_OF_PLAYING("CgkIlvrLgo4QEAIQHA", 20, INCREMENTAL_HOURS),
	// seven achievements
	ACH_BLAST_FROM_THE_7_SEVENS("CgkIlvrLgo4QEAIQHQ", 1, NONE),
	/**
	 * Entries typed NONE are never gathered by category in AchievementManager, so their targets,
	 * including -1 here, are not compared against anything there; two of them are unlocked by name
	 * instead.
	 */
	ACH_CLEAR_THE_GAME_FIELD("CgkIlvrLgo4QEAIQHg", -1, NONE),
	ACH_10_PERCENTS_OF_SEVENS("CgkIlvrLgo4QEAIQHw", 10, PERCENTS_OF_SEVENS),
	ACH_20_PERCENTS_OF_SEVENS("CgkIlvrLgo4QEAIQIA", 20, PERCENTS_OF_SEVENS),
	ACH_30_PERCENTS_OF_SEVENS("CgkIlvrLgo4QEAIQIQ", 30, PERCENTS_OF_SEVENS);
	
	private String achievementId;
	private long target;
	
	private AchievementType type;
	
	/**
	 * The target arrives as an int and is stored widened to long, which getTarget returns and
	 * checkScoreAchievements compares against a long score.
	 */
	private Achievement(String achievementId, int target, AchievementType type) {
		this.achievementId = achievementId;
		this.target = target;
		this.type = type;
	}

	public final String getAchievementId() {
		return achievementId;
	}
	
	public final long getTarget() {
		return target;
	}
	
	/**
	 * Scans values() in declaration order, so each category comes back with its targets ascending
	 * as declared; for example, EASY_SCORE gives 50000, 250000, 500000. A new list is built on
	 * every call, and a type with no entries yields an empty list rather than null.
	 */
	public static List<Achievement> getAchievementsOfType(AchievementType type) {
		List<Achievement> targetAchievements = new ArrayList<>();
		for (Achievement ach : Achievement.values()) {
			if (ach.type.equals(type)) {
				targetAchievements.add(ach);
			}
		}
		return targetAchievements;
	}
}
