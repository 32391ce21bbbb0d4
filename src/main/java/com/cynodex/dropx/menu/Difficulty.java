/*
 * Settings for each mode: drop limit, target score, mode index and leaderboard id, all read
 * through getters. HELP holds zeros and a null leaderboard id, so callers that read its id get
 * null. BoardListener awards the target score on a level-up.
 */
package com.cynodex.dropx.menu;

import com.cynodex.dropx.achievements.LeaderboardId;

public enum Difficulty {
	HELP(0, 0, 0, null),
	EASY(30, 3000, 0, LeaderboardId.LEAD_SCORES_EASY_MODE),
	NORMAL(20, 5000, 1, LeaderboardId.LEAD_SCORES_NORMAL_MODE),
	HARD(10, 10000, 2, LeaderboardId.LEAD_SCORES_HARD_MODE);

	private int dropLimit;
	private int targetScore;
	private int modeIndex;
	private LeaderboardId leaderboardId;

	Difficulty(final int dropLimit, final int targetScore, final int modeIndex, final LeaderboardId leaderboardId) {
		this.dropLimit = dropLimit;
		this.targetScore = targetScore;
		this.modeIndex = modeIndex;
		this.leaderboardId = leaderboardId;
	}

	public final int getDropLimit() {
		return dropLimit;
	}

	public final int getTargetScore() {
		return targetScore;
	}

	public final int getModeIndex() {
		return modeIndex;
	}

	public final LeaderboardId getLeaderboardId() {
		return leaderboardId;
	}
}
