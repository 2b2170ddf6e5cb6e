package net.minecraft.world.item.crafting;

/** Stand-in for Minecraft 1.20.1's RecipeType: a key that recipes are grouped by. */
public interface RecipeType<T extends Recipe<?>> {}
