/*
 * Shows a number as two digit frames side by side in a group tilted by -25 degrees. Each increment
 * recomputes both frames from the stored count.
 */
package com.cynodex.dropx.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.cynodex.dropx.assets.GameAssets;
import com.cynodex.ui.FrameImage;

public final class ScoreCounter extends Group
{
	private int count;
	private FrameImage ones;
	private FrameImage tens;
    private GameAssets game;

	public ScoreCounter(final GameAssets instance, final int count)
	{
		this.count = count;
		game = instance;

		setRotation(-25f);

		tens = new FrameImage(game.levelNumFrames);
		tens.setPosition(0f, 0f);
		addActor(tens);

		ones = new FrameImage(game.levelNumFrames);
		// Placing the ones digit 10 pixels short of the tens width makes the two digits overlap
		// slightly.
		ones.setPosition(tens.getWidth() - 10f, 0f);
		addActor(ones);

		refresh();
	}

	public final int getCount()
	{
		return count;
	}

	public final void increment()
	{
		count = ++count;
		refresh();
	}

	/**
	 * Splits the count into digits: 37 gives tens frame 3 and ones frame 7. The constructor calls
	 * it, so the initial count shows at once.
	 */
	private void refresh()
	{
		tens.setFrameIndex(count / 10);
		ones.setFrameIndex(count % 10);
	}
}
