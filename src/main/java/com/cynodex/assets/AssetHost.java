/*
 * Contract for a holder exposing a readiness flag, an AssetManager and a LoadCallback.
 */
package com.cynodex.assets;

import com.badlogic.gdx.assets.AssetManager;

public interface AssetHost {
	boolean isReady();
	AssetManager getAssetManager();
	LoadCallback getLoadCallback();
}
