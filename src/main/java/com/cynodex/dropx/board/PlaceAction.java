package com.cynodex.dropx.board;

/**
 * Each run marks the tile placed and adds it to the batch; the size check counts on one add per
 * run.
 */
final class PlaceAction implements Runnable {
	private MoveBatchListener batch;
	private Tile tile;

	PlaceAction(final MoveBatchListener batch, final Tile tile) {
		this.batch = batch;
		this.tile = tile;
	}

	@Override
	public final void run() {
		tile.overlay.setVisible(false);
		tile.shape.setFrameIndex(9);
		batch.collectedMoves.add(tile);
		// once a full row of moves has been collected, hand them over
		if (batch.collectedMoves.size() == batch.board.tiles[0].length)
			batch.board.blast(batch.callback, false);
	}
}
