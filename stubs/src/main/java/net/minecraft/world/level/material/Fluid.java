package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft 1.20.1's Fluid: its bucket and the block it places. */
public class Fluid {
    private final Supplier<Item> bucket;
    /**
     * Each defaultFluidState call builds a new state from this, where Minecraft returns one stored
     * state.
     */
    private final Supplier<Block> block;

    public Fluid(Supplier<Item> bucket, Supplier<Block> block) {
        this.bucket = bucket;
        this.block = block;
    }

    /** getBucket */
    public Item m_6859_() { return bucket.get(); }

    /** defaultFluidState */
    public FluidState m_76145_() { return new FluidState(this, block.get()); }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.FLUID.m_7981_(this)); }
}
