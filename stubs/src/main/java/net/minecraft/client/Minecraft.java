package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;

/** Stand-in for Minecraft 1.20.1's Minecraft client: its level and font. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** level: null with no world loaded */
    public ClientLevel f_91073_;
    /** font */
    public final Font f_91062_ = new Font();

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }
}
