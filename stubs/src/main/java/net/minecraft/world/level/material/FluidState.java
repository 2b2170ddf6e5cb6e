package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft 1.20.1's FluidState. */
public record FluidState(Fluid fluid, Block block) {
    /** is */
    public boolean m_192917_(Fluid other) { return fluid == other; }

    /** createLegacyBlock */
    public BlockState m_76188_() { return block.m_49966_(); }
}
