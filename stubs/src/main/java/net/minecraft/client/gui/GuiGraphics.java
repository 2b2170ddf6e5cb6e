package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft 1.20.1's GuiGraphics: keeps a line for each thing drawn. */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack(drawn);

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** drawString */
    public int m_280430_(Font font, Component text, int x, int y, int colour) {
        drawn.add("string \"" + text.getString() + "\" at " + x + "," + y + " #" + Integer.toHexString(colour));
        // Returns the x it was given, unlike Minecraft, whose drawString returns the x where the
        // drawn text ends.
        return x;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        drawn.add("fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + " #" + Integer.toHexString(colour));
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) { drawn.add("item " + stack + " at " + x + "," + y); }

    public void blit(String texture, int x, int y, int u, int v, int width, int height) {
        drawn.add("texture " + texture + " [" + u + "," + v + " " + width + "x" + height + "] at " + x + "," + y);
    }
}
