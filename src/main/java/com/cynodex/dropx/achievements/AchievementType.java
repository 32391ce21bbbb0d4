/*
 * Categories that AchievementManager uses to group Achievement entries into lists.
 */
package com.cynodex.dropx.achievements;

enum AchievementType {
	EASY_SCORE,
	NORMAL_SCORE,
	HARD_SCORE,
	EASY_CHAIN,
	NORMAL_CHAIN,
	HARD_CHAIN,
	INCREMENTAL_GAMES,
	INCREMENTAL_HOURS,
	PERCENTS_OF_SEVENS,
	NONE,
}
