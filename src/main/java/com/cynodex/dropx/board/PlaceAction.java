package com.cynodex.dropx.board;

/**
 * Each run marks the tile placed and adds it to the batch; the size check counts on one add per
 * run.
 */
final class PlaceAction implements Runnable {
	private MoveBatchListener board;
	private Tile piece;

	PlaceAction(final MoveBatchListener board, final Tile piece) {
		this.board = board;
		this.piece = piece;
	}

	@Override
	public final void run() {
		piece.overlay.setVisible(false);
		piece.shape.setFrameIndex(9);
		board.collectedMoves.add(piece);
		// once a full row of moves has been collected, hand them over
		if (board.collectedMoves.size() == board.board.tiles[0].length)
			board.board.blast(board.callback, false);
	}
}
