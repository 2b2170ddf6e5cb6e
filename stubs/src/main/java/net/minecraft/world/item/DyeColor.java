package net.minecraft.world.item;

/** Stand-in for Minecraft 1.20.1's DyeColor: a spark network's colour. */
public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE
}
