package vazkii.botania.client.gui;

import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for Botania's HUDHandler: the mana bar, as a frame and a filled share. */
public final class HUDHandler {
    public static void renderManaBar(GuiGraphics gui, int x, int y, int width, float alpha, int mana, int maxMana) {
        int filled = (int) (width * Math.min(1.0, (double) mana / Math.max(1, maxMana)));
        gui.m_280509_(x, y, x + width, y + 5, 0xFF000000);
        gui.m_280509_(x, y, x + filled, y + 5, ((int) (alpha * 255) << 24) | 0x0095FF);
    }

    private HUDHandler() {}
}
