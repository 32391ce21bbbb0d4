package com.cynodex.assets;

/**
 * Queues the sounds and the graphics into the asset manager.
 */
public interface LoadCallback {
	void loadSounds();
	void loadGraphics();
}
