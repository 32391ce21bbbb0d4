package com.cynodex.dropx.board;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.cynodex.audio.AudioManager;
import com.cynodex.audio.SoundPlayer;
import com.cynodex.dropx.achievements.Achievement;
import com.cynodex.dropx.achievements.AchievementManager;
import com.cynodex.dropx.assets.GameAssets;
import com.cynodex.dropx.help.HelpData;
import com.cynodex.dropx.menu.Difficulty;
import com.cynodex.dropx.ui.save.GameData;
import com.cynodex.ui.FrameImage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * tiles[row][column]; tiles settle toward row 0, which is where drops land first.
 */
public final class Board {
	public Tile[][] tiles;

	private Difficulty mode;
	private AchievementManager tracker;

	public FrameImage[] columnIndicators;
	boolean helpMode;
	private Tile selectedTile;

	private int hoverColumn = -1;
	private float boardRight;
	private float offsetX;
	private float cellWidth;
	private int chainCount = 0;

	private IntListener scoreListener;

	/**
	 * Creates a new board for the given difficulty.
	 *
	 * @param assets
	 *            game graphics.
	 * @param difficulty
	 *            game mode, decides the board size.
	 * @param scoreListener
	 *            for sending points.
	 * @param customSaveData
	 *            external saved data, can be null for new board.
	 * @param tracker
	 *            achievement tracker.
	 */
	public Board(GameAssets assets, Difficulty difficulty, IntListener scoreListener, GameData customSaveData,
			AchievementManager tracker) {
		// Store external references
		this.scoreListener = scoreListener;
		this.mode = difficulty;
		this.tracker = tracker;

		// Calculate cell count
		int cellCount;
		// HELP uses a 5x5 grid and every other mode uses 7x7.
		switch (difficulty) {
		case HELP:
			cellCount = 5;
			break;
		default:
			cellCount = 7;
			break;
		}

		this.helpMode = difficulty.equals(Difficulty.HELP);

		this.tiles = new Tile[cellCount][cellCount];

		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[i].length; j++) {
				Tile t = new Tile(assets);
				t.row = i;
				t.column = j;
				tiles[i][j] = t;
			}
		}

		// Use external saved data if available
		boolean useSavedData = (customSaveData != null);
		// Saved data is used only when it holds blocks for this difficulty.
		if (customSaveData != null)
			useSavedData = customSaveData.hasBlocks(difficulty);

		// Create indicators
		this.columnIndicators = new FrameImage[difficulty.getDropLimit()];

		// Restore indicators
		int moveCount = columnIndicators.length;
		if (useSavedData)
			moveCount = customSaveData.getLastMove(difficulty);
		// Indicators from index moveCount onward switch to frame 1. For example, a limit of 5 with
		// lastMove 3 switches indicators 3 and 4. -1, or a fresh board (moveCount = length),
		// changes none.
		for (int i = 0; i < columnIndicators.length; i++) {
			columnIndicators[i] = new FrameImage(0, 0, assets.downCellFrames);
			if ((moveCount != -1) && (moveCount <= i))
				columnIndicators[i].setFrameIndex(1);
		}

		// Load data from saved JSON or fill randomly
		if (helpMode) {
			// The help board always uses HelpData.layouts and ignores saved data.
			fillFromLayout();
		} else {
			if (useSavedData)
				applyLayout(customSaveData.getBoard(difficulty));
			else {
				fillRandom();
				// The sevens achievement check runs only for fresh random boards.
				tracker.checkSevensPercentAchievements(computeSevensPercent());
			}
		}

		// Calculate offset
		float boardWidth = (helpMode) ? 479f : 673f;
		// Boards are centred in 720: 7x7 gives offsetX 23.5 and boardRight 696.5, and help gives
		// 120.5 and 599.5.
		this.offsetX = (720 - boardWidth) / 2;
		this.boardRight = offsetX + boardWidth;

		// Calculate the size of one column
		this.cellWidth = ((boardRight - offsetX) / tiles[0].length);
	}

	private void fillFromLayout() {
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[i].length; j++) {
				tiles[i][j].shape.setFrameIndex(HelpData.layouts[i][j]);
			}
		}
	}

	private void applyLayout(int[][] saveDataBoard) {
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[i].length; j++) {
				tiles[i][j].shape.setFrameIndex(saveDataBoard[i][j]);
			}
		}
	}

	// Generate random level with at least ten Tiles
	private void fillRandom() {
		Random rand = new Random();
		// blast may clear tiles and lower the count, so the loop runs until ten cells stay filled.
		while (countFilled() < 10) {
			int col = rand.nextInt(tiles.length);
			int dropRow = findDropRow(col);
			// Tiles go only into rows 0 to 2, so findDropRow returns at most 3 here and never -1.
			if (dropRow < 3) {
				// About 10% of tiles are hidden, except in HARD.
				int val = (mode.equals(Difficulty.HARD) || (Math.random() > 0.1)) ? (new RandomXS128().nextInt(7)) + 1
						: 9; // Hidden tile
				tiles[dropRow][col].shape.setFrameIndex(val);
				// Groups formed by the new tile clear at once, without sound, score or
				// achievements.
				blast(null, true);
			}
		}
	}

	// Returns the amount of tiles currently on the grid
	private int countFilled() {
		int filled = 0;
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[i].length; j++) {
				if (!tiles[i][j].isEmpty())
					filled++;
			}
		}
		return filled;
	}

	// Returns the lowest available row in the given column
	private int findDropRow(int dropCol) {
		// The scan runs from row 0 upward. -1 means the column has no free cell.
		int dropRow = -1;
		for (int i = 0; i < tiles[dropCol].length; i++) {
			Tile potentialRowTile = tiles[i][dropCol];
			if (potentialRowTile.isEmpty() || potentialRowTile.isMarked()) {
				dropRow = i;
				break;
			}
		}

		return dropRow;
	}

	public final void updateHoverColumn(float x) {
		// x is mapped with offsetX and cellWidth and clamped to a valid column. With 7 columns, x
		// = 300 gives (300 - 23.5) / 96.14 ≈ 2.87, which is column 2.
		float calculatedOffset = x - offsetX;
		int newHoverColumn = (int) (calculatedOffset / cellWidth);
		if (newHoverColumn > 0) {
			newHoverColumn = (newHoverColumn >= tiles[0].length - 1) ? tiles[0].length - 1 : newHoverColumn;
		} else {
			newHoverColumn = 0;
		}

		if (hoverColumn != newHoverColumn) {
			unhighlightColumn(hoverColumn);
			// Free cells in the new column get frame 10 as a drop preview. The old column's
			// preview is removed first.
			for (int i = 0; i < tiles.length; i++) {
				Tile column = tiles[i][newHoverColumn];
				if (column.isEmpty()) {
					column.shape.setFrameIndex(10);
				}
			}
			hoverColumn = newHoverColumn;
		}
	}

	private void unhighlightColumn(int column) {
		if (column != -1) {
			for (int i = 0; i < tiles.length; i++) {
				Tile tile = tiles[i][column];
				// Only preview marks are cleared. The highlighted selection keeps its frame 10.
				if (tile.isMarked() && !tile.isHighlighted())
					tile.reset();
			}
		}
	}

	/**
	 * Returns the tile where a drop in the hovered column lands, or null if
	 * there is none.
	 *
	 * @return selected tile.
	 */
	public final Tile releaseTile() {
		if (hoverColumn != -1) {
			unhighlightColumn(hoverColumn);
			int dropRow = findDropRow(hoverColumn);
			if (dropRow != -1) {
				Tile selectedTile = tiles[dropRow][hoverColumn];
				// The hover goes back to -1 so the next updateHoverColumn repaints the preview,
				// even for the same column.
				hoverColumn = -1;
				return selectedTile;
			}
		}
		return null;
	}

	/**
	 * A tile blasts when its number equals the length of its row or column run. The set stops a
	 * tile in both kinds of group from being counted twice. With immediate set, the board resolves
	 * at once; otherwise effects play and BlastAnimationListener continues the chain.
	 */
	public final void blast(GameListener listener, boolean immediate) {
		Set<Tile> hits = new HashSet<Tile>();
		hits.addAll(horizontalGroups());
		hits.addAll(verticalGroups());

		if (!hits.isEmpty()) {
			if (!immediate) {
				if (!helpMode && hits.size() >= 7 && hasSevenSevens(hits)) {
					tracker.unlockAchievement(Achievement.ACH_BLAST_FROM_THE_7_SEVENS);
				}
				// Vibrate and play the blast sound, pitched up by the chain count
				AudioManager.vibrate(100);
				// The pitch rises with the chain: chain 0 gives 1.0, and chain 3 gives 1 + 6/10 =
				// 1.6.
				SoundPlayer.playSoundPitched(4, (chainCount == 0) ? 1f : 1 + ((chainCount * 2) / 10f));
			}

			List completedAnimations = new ArrayList();
			for (Tile t : hits) {
				if (immediate) {
					t.reset();
				} else {
					// Points are awarded per tile: 7 at chain 0, 7 * 2^2.5 ≈ 39 at chain 1, and 7
					// * 3^2.5 ≈ 109 at chain 2.
					int pointsToAdd = (chainCount == 0) ? 7 : (int) (7 * Math.pow(chainCount + 1, 2.5));
					scoreListener.onScore(pointsToAdd);

					t.effect.setVisible(true);
					t.effect.restart();
					t.effect.setListener(new BlastAnimationListener(this, t, completedAnimations, hits,
							listener, immediate));
				}
			}

			if (!immediate) {
				chainCount++;
			} else {
				// The whole group is cleared before the tiles drop, so the next groups are found
				// on the settled board.
				dropTiles(listener, immediate);
				blast(listener, immediate);
			}

			// Update progress chain count
			if (listener != null)
				listener.onProgress(chainCount);
		}
		// No groups left: the chain is over
		else {
			if (listener != null) {
				// chainCount resets only when a listener is given. Immediate blasts never raise
				// it.
				chainCount = 0;
				listener.onComplete();
			}
		}
	}

	public final int computeSevensPercent() {
		float sevens = 0;
		for (int i = 0; i < tiles[0].length; i++) {
			for (int j = 0; j < tiles.length; j++) {
				int ci = tiles[j][i].shape.getFrameIndex();
				sevens = (ci == 7) ? sevens += 1 : sevens;
			}
		}

		// This is the percent of cells holding a 7, always out of 49. For example, 14 sevens gives
		// 28.
		return (int) ((100 * (sevens)) / 49f);
	}

	private static boolean hasSevenSevens(Set<Tile> group) {
		int sevenSevenCounter = 0;
		for (Tile t : group) {
			sevenSevenCounter = (t.shape.getFrameIndex() == 7) ? ++sevenSevenCounter : sevenSevenCounter;
		}

		return (sevenSevenCounter >= 7);
	}

	// Returns the horizontal tile groups contained in the grid
	private List<Tile> horizontalGroups() {
		List<Tile> groups = new ArrayList<Tile>();
		for (int i = 0; i < tiles.length; i++) {
			groups.addAll(rowGroups(i));
		}

		return groups;
	}

	// Returns the vertical tile groups contained in the grid
	private List<Tile> verticalGroups() {
		List<Tile> groups = new ArrayList<Tile>();
		for (int i = 0; i < tiles[0].length; i++) {
			groups.addAll(columnGroups(i));
		}

		return groups;
	}

	// Returns the horizontal tile groups contained in the given grid row
	private List<Tile> rowGroups(int row) {
		List<Tile> groups = new ArrayList<Tile>();
		int groupCounter = 0;
		for (int k = 0; k < tiles[row].length; k++) {
			// This counts the current run of non-empty cells. A run ends at an empty cell or the
			// row end, and a tile in it is kept only if its frame equals the run length. For
			// example, 3,1,3 between gaps keeps both 3s. Frames 8 and 9 lengthen a run but never
			// match on a board of at most 7 cells.
			groupCounter = (tiles[row][k].isEmpty()) ? groupCounter : (groupCounter + 1);
			if (!tiles[row][k].isEmpty() && k == tiles[row].length - 1) {
				if (groupCounter != 0) {
					for (int i = k; i > k - groupCounter; i--) {
						Tile groupTile = tiles[row][i];
						if (groupTile.shape.getFrameIndex() == groupCounter)
							groups.add(groupTile);
					}
					groupCounter = 0;
				}
			}
			if (tiles[row][k].isEmpty() && groupCounter != 0) {
				for (int i = k - 1; i >= k - groupCounter; i--) {
					Tile groupTile = tiles[row][i];
					if (groupTile.shape.getFrameIndex() == groupCounter)
						groups.add(groupTile);
				}
				groupCounter = 0;
			}
		}

		return groups;
	}

	// Returns the vertical tile groups contained in the given grid column
	private List<Tile> columnGroups(int column) {
		// This applies the same run rule as rowGroups, down a column.
		List<Tile> groups = new ArrayList<Tile>();
		int groupCounter = 0;
		for (int k = 0; k < tiles.length; k++) {
			groupCounter = (tiles[k][column].isEmpty()) ? groupCounter : (groupCounter + 1);
			if (!tiles[k][column].isEmpty() && k == tiles.length - 1) {
				if (groupCounter != 0) {
					for (int i = k; i > k - groupCounter; i--) {
						Tile groupTile = tiles[i][column];
						if (groupTile.shape.getFrameIndex() == groupCounter)
							groups.add(groupTile);
					}
					groupCounter = 0;
				}
			}
			if (tiles[k][column].isEmpty() && groupCounter != 0) {
				for (int i = k - 1; i >= k - groupCounter; i--) {
					Tile groupTile = tiles[i][column];
					if (groupTile.shape.getFrameIndex() == groupCounter)
						groups.add(groupTile);
				}
				groupCounter = 0;
			}
		}

		return groups;
	}

	// Moves the blocks down so blank spaces are removed
	final void dropTiles(GameListener listener, boolean immediate) {
		// Non-empty tiles in each column are packed toward row 0 in their order, and lastEmpty is
		// the next target row. For example, tiles at rows 0 and 2 give one move, from 2 to 1.
		List<BlockPair> moves = new ArrayList<BlockPair>();
		for (int j = 0; j < tiles[0].length; j++) {
			int lastEmpty = -1;
			for (int i = 0; i < tiles.length; i++) {
				Tile tile = tiles[i][j];
				if (!tile.isEmpty()) {
					if (i != ++lastEmpty) {
						moves.add(new BlockPair(tile, tiles[lastEmpty][j]));
					}
				}
			}
		}

		if (!moves.isEmpty()) {
			if (immediate) {
				for (BlockPair bp : moves) {
					bp.getSecond().shape.setFrameIndex(bp.getFirst().shape.getFrameIndex());
					bp.getFirst().reset();
				}
			} else {
				// Animate the movement and notify when it's finished
				List<BlockPair> movesMade = new ArrayList<BlockPair>();
				for (BlockPair bp : moves) {
					// Each move gets its own collector, but they share movesMade, so onComplete
					// fires once, after the last move lands.
					animateMove(bp, new MoveCollector(this, movesMade, moves, listener));
				}
			}
		} else {
			if (listener != null) {
				listener.onComplete();
			}
		}
	}

	// Animates and completes a block movement
	private void animateMove(BlockPair move, PairListener callback) {
		Tile from = move.getFirst();
		Tile to = move.getSecond();

		// Set up clone tile and image
		int fromVal = from.shape.getFrameIndex();

		from.overlay.setVisible(true);
		from.overlay.setFrameIndex(fromVal);
		// The source cell is cleared at once, and the overlay copy carries the value until the
		// target is set.
		from.reset();

		float fromx = from.overlay.getX();
		float fromy = from.overlay.getY();

		from.overlay.addAction(Actions.sequence(Actions.moveTo(to.getX(), to.getY(), 0.2f),
				Actions.run(new MoveFinishRunnable(this, from, fromx, fromy, to, fromVal, callback, move))));
	}

	/**
	 * Each stacked tile is paired with the cell above it, shifting the column up by one. A tile in
	 * the top row hits the array bound, and then onReset is reported instead.
	 */
	public final void mergeColumns(GameListener listener) {
		List<BlockPair> mergeMainTiles = new ArrayList<BlockPair>();
		for (int j = 0; j < tiles[0].length; j++) {
			int i = 0;
			while (i < tiles.length) {
				Tile tile = tiles[i][j];
				if (tile.isEmpty())
					break;
				else {
					try {
						mergeMainTiles.add(new BlockPair(tile, tiles[tile.row + 1][j]));
						i++;
					} catch (ArrayIndexOutOfBoundsException e) {
						listener.onReset();
						return;
					}
				}
			}
		}

		List<BlockPair> movesMade = new ArrayList<BlockPair>();
		List<BlockPair> movesDone = new ArrayList<BlockPair>();
		if (mergeMainTiles.isEmpty())
			listener.onComplete();
		else {
			for (BlockPair bp : mergeMainTiles) {
				// The shared lists let MoveBatchListener act once all shifts have landed.
				animateMove(bp, new MoveBatchListener(this, movesMade, mergeMainTiles, movesDone, listener));
			}
		}
	}

	public final void highlightColumn(int columnPos) {
		// The column must have a free cell, because dropRow is used as an index.
		int dropRow = findDropRow(columnPos);
		selectedTile = tiles[dropRow][columnPos];
		selectedTile.setHighlighted(true);
	}

	public final void clearHighlight() {
		if (selectedTile != null)
			selectedTile.setHighlighted(false);
	}
}
