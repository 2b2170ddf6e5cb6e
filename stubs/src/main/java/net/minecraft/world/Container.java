package net.minecraft.world;

/** Stand-in for Minecraft 1.20.1's Container. */
public interface Container {}
