/*
 * Holds two tiles as one pair, set once in the constructor and read back through the two getters.
 */
package com.cynodex.dropx.board;

public final class BlockPair
{
    private Tile first;
    private Tile second;

    public BlockPair(Tile firstBlock, Tile secondBlock)
    {
        this.first = firstBlock;
        this.second = secondBlock;
    }

    public final Tile getFirst()
    {
        return this.first;
    }

    public final Tile getSecond()
    {
        return this.second;
    }
}
