package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.world.level.material.Fluid;

/** Stand-in for Minecraft 1.20.1's LiquidBlock (with Forge's fluid supplier): a fluid placed as a block. */
public class LiquidBlock extends Block {
    private final Supplier<? extends Fluid> fluid;

    public LiquidBlock(Supplier<? extends Fluid> fluid) {
        this.fluid = fluid;
    }

    public Fluid getFluid() { return fluid.get(); }
}
