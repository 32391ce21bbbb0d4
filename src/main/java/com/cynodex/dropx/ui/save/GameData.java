/*
 * Holds per-difficulty game state: a 7x7 int grid for each difficulty, plus integers kept in one
 * string-keyed map where each stat has a separate key per difficulty. Setters write into the map,
 * and getters read it back with a default when the key is absent. createBoard prepares one
 * difficulty, and reset prepares all three.
 */
package com.cynodex.dropx.ui.save;

import com.badlogic.gdx.utils.ObjectMap;
import com.cynodex.dropx.menu.Difficulty;

public class GameData {
	/**
	 * Values are stored as Object, so each getter casts to Integer; every setter stores an int,
	 * which autoboxes to Integer.
	 */
	private ObjectMap<String, Object> values = new ObjectMap<String, Object>();
	public int[][] easyBoard;
	public int[][] normalBoard;
	public int[][] hardBoard;

	/**
	 * Replaces only the chosen difficulty's grid with a zeroed 7x7 grid and sets that difficulty's
	 * progress to 0, turns to 1, combo to -1 and last move to -1. Bonus is left unchanged.
	 */
	public final void createBoard(final Difficulty difficulty) {
		switch (difficulty) {
			case EASY: {
				easyBoard = new int[7][7];
				break;
			}
			case NORMAL: {
				normalBoard = new int[7][7];
				break;
			}
			case HARD: {
				hardBoard = new int[7][7];
				break;
			}
		}
		setProgress(difficulty, 0);
		setTurns(difficulty, 1);
		setCombo(difficulty, -1);
		setLastMove(difficulty, -1);
	}

	/**
	 * Gives all three grids fresh zeroed arrays. It writes progress, bonus and last move as 0 and
	 * combo as -1 for every difficulty. The turns keys are not written, so getTurns falls back to
	 * 1 unless a value was stored earlier.
	 */
	public final void reset() {
		easyBoard = new int[7][7];
		normalBoard = new int[7][7];
		hardBoard = new int[7][7];
		values.put("101", 0);
		values.put("102", 0);
		values.put("114", 0);
		values.put("103", 0);
		values.put("104", 0);
		values.put("115", 0);
		values.put("120", -1);
		values.put("121", -1);
		values.put("122", -1);
		values.put("105", 0);
		values.put("106", 0);
		values.put("116", 0);
	}

	public final void setProgress(final Difficulty difficulty, final int value) {
		switch (difficulty) {
			case EASY: {
				values.put("101", value);
				break;
			}
			case NORMAL: {
				values.put("102", value);
				break;
			}
			case HARD: {
				values.put("114", value);
				break;
			}
		}
	}

	public final void setBonus(final Difficulty difficulty, final int value) {
		switch (difficulty) {
			case EASY: {
				values.put("103", value);
				break;
			}
			case NORMAL: {
				values.put("104", value);
				break;
			}
			case HARD: {
				values.put("115", value);
				break;
			}
		}
	}

	/**
	 * Scans the chosen grid row by row and returns true at the first non-zero cell, so a freshly
	 * zeroed grid reports false. It reads the grid field directly, so that grid must already have
	 * been created.
	 */
	public final boolean hasBlocks(final Difficulty difficulty) {
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				int block = 0;
				switch (difficulty) {
					case EASY: {
						block = easyBoard[i][j];
						break;
					}
					case NORMAL: {
						block = normalBoard[i][j];
						break;
					}
					case HARD: {
						block = hardBoard[i][j];
						break;
					}
				}
				if (block != 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns the stored array itself, so writes into it change this object's state. The trailing
	 * null is reached only when the switch matches no case.
	 */
	public final int[][] getBoard(final Difficulty difficulty) {
		switch (difficulty) {
			case EASY: {
				return easyBoard;
			}
			case NORMAL: {
				return normalBoard;
			}
			case HARD: {
				return hardBoard;
			}
		}
		return null;
	}

	/**
	 * Each getter reads the same key its setter writes and supplies a default when the key is
	 * missing: 0 here and for bonus, 1 for turns, and -1 for last move and combo.
	 */
	public final int getProgress(final Difficulty difficulty) {
		int value = 0;
		switch (difficulty) {
			case EASY: {
				value = (Integer) values.get("101", 0);
				break;
			}
			case NORMAL: {
				value = (Integer) values.get("102", 0);
				break;
			}
			case HARD: {
				value = (Integer) values.get("114", 0);
				break;
			}
		}
		return value;
	}

	public final int getBonus(final Difficulty difficulty) {
		int value = 0;
		switch (difficulty) {
			case EASY: {
				value = (Integer) values.get("103", 0);
				break;
			}
			case NORMAL: {
				value = (Integer) values.get("104", 0);
				break;
			}
			case HARD: {
				value = (Integer) values.get("115", 0);
				break;
			}
		}
		return value;
	}

	public final void setTurns(final Difficulty difficulty, final int value) {
		switch (difficulty) {
			case EASY: {
				values.put("117", value);
				break;
			}
			case NORMAL: {
				values.put("118", value);
				break;
			}
			case HARD: {
				values.put("119", value);
				break;
			}
		}
	}

	public final int getTurns(final Difficulty difficulty) {
		int value = 1;
		switch (difficulty) {
			case EASY: {
				value = (Integer) values.get("117", 1);
				break;
			}
			case NORMAL: {
				value = (Integer) values.get("118", 1);
				break;
			}
			case HARD: {
				value = (Integer) values.get("119", 1);
				break;
			}
		}
		return value;
	}

	public final void setLastMove(final Difficulty difficulty, final int value) {
		switch (difficulty) {
			case EASY: {
				values.put("105", value);
				break;
			}
			case NORMAL: {
				values.put("106", value);
				break;
			}
			case HARD: {
				values.put("116", value);
				break;
			}
		}
	}

	public final int getLastMove(final Difficulty difficulty) {
		int value = -1;
		switch (difficulty) {
			case EASY: {
				value = (Integer) values.get("105", -1);
				break;
			}
			case NORMAL: {
				value = (Integer) values.get("106", -1);
				break;
			}
			case HARD: {
				value = (Integer) values.get("116", -1);
				break;
			}
		}
		return value;
	}

	public final void setCombo(final Difficulty difficulty, final int value) {
		switch (difficulty) {
			case EASY: {
				values.put("120", value);
				break;
			}
			case NORMAL: {
				values.put("121", value);
				break;
			}
			case HARD: {
				values.put("122", value);
				break;
			}
		}
	}

	public final int getCombo(final Difficulty difficulty) {
		int value = -1;
		switch (difficulty) {
			case EASY: {
				value = (Integer) values.get("120", -1);
				break;
			}
			case NORMAL: {
				value = (Integer) values.get("121", -1);
				break;
			}
			case HARD: {
				value = (Integer) values.get("122", -1);
				break;
			}
		}
		return value;
	}
}
