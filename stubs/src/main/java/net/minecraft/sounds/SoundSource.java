package net.minecraft.sounds;

/** Stand-in for Minecraft 1.20.1's SoundSource. */
public enum SoundSource {
    BLOCKS
}
