package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.20.1's BlockEntity: block data at a position in a level. */
public class BlockEntity {
    private final BlockPos pos;
    private Level level;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    /** getLevel: null until placed. */
    public Level m_58904_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public BlockPos getBlockPos() { return pos; }
}
