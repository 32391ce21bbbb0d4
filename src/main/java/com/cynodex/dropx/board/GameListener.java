/*
 * Callback contract for reporting a progress value, completion and a reset.
 */
package com.cynodex.dropx.board;

public interface GameListener
{
    public abstract void onProgress(int progress);

    public abstract void onComplete();

    public abstract void onReset();
}
