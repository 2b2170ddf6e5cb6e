package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for Minecraft 1.20.1's Items: a few of the game's items. */
public final class Items {
    /** AIR */
    public static final Item f_41852_ = register("air");
    public static final Item DIAMOND = register("diamond");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item EMERALD = register("emerald");
    public static final Item NETHER_STAR = register("nether_star");
    public static final Item WATER_BUCKET = register("water_bucket");

    private static Item register(String id) {
        return BuiltInRegistries.f_257033_.register(id, new Item());
    }

    private Items() {}
}
