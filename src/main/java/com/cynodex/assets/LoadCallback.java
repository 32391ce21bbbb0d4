package com.cynodex.assets;

/**
 * Reports whether an asset load finished or failed.
 */
public interface LoadCallback {
	void onLoaded();
	void onFailed();
}
