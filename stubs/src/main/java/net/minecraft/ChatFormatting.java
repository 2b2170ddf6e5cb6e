package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ChatFormatting. */
public enum ChatFormatting {
    /**
     * Holds only two of Minecraft's formatting codes.
     */
    RED, GRAY
}
