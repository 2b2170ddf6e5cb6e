package net.minecraft.core;

/** Stand-in for Minecraft 1.20.1's RegistryAccess; the recipes here need nothing from it. */
public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
