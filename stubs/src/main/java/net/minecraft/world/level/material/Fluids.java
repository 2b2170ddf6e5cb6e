package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Stand-in for Minecraft 1.20.1's Fluids: the empty fluid, which has no bucket, and water. */
public final class Fluids {
    public static final Fluid EMPTY = BuiltInRegistries.FLUID.register("empty", new Fluid(() -> Items.f_41852_, () -> Blocks.AIR));
    public static final Fluid WATER = BuiltInRegistries.FLUID.register("water", new Fluid(() -> Items.WATER_BUCKET, () -> Blocks.WATER));

    private Fluids() {}
}
