/*
 * Callback that receives a selected pair of tiles as one BlockPair.
 */
package com.cynodex.dropx.board;

public interface PairListener
{
    void onPairSelected(BlockPair blockPair);
}
