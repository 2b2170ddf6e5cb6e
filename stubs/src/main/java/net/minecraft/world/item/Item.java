package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft 1.20.1's Item. */
public class Item implements ItemLike {
    @Override
    public Item asItem() { return this; }

    /**
     * Gives the full id; Minecraft's gives only its path.
     */
    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.f_257033_.m_7981_(this)); }
}
