package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's IForgeRegistry: the look-ups the mod makes. */
public interface IForgeRegistry<V> {
    V getValue(ResourceLocation id);

    boolean containsKey(ResourceLocation id);
}
