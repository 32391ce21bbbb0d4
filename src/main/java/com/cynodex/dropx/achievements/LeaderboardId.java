/*
 * Maps each mode's score leaderboard to its service ID string, read through getId.
 */
package com.cynodex.dropx.achievements;

public enum LeaderboardId {
	LEAD_SCORES_EASY_MODE("CgkIlvrLgo4QEAIQIg"),
	LEAD_SCORES_NORMAL_MODE("CgkIlvrLgo4QEAIQAg"),
	LEAD_SCORES_HARD_MODE("CgkIlvrLgo4QEAIQAw");
	
	private String id;
	
	private LeaderboardId(String id) {
		this.id = id;
	}
	
	public final String getId() {
		return this.id;
	}
}
