package net.minecraft.core;

/** Stand-in for Minecraft 1.20.1's BlockPos: a block's integer coordinates. */
public record BlockPos(int x, int y, int z) {
    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    /** getX */
    public int m_123341_() { return x; }

    /** getY */
    public int m_123342_() { return y; }

    /** getZ */
    public int m_123343_() { return z; }
}
