package com.mojang.blaze3d.vertex;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's PoseStack: writes each change to the drawing record it belongs to. */
public class PoseStack {
    private final List<String> drawn;

    public PoseStack(List<String> drawn) {
        this.drawn = drawn;
    }

    /** pushPose */
    public void m_85836_() { drawn.add("push"); }

    /** popPose */
    public void m_85849_() { drawn.add("pop"); }

    /** translate */
    public void m_252880_(float x, float y, float z) { drawn.add("translate " + x + "," + y + "," + z); }

    /** scale */
    public void m_85841_(float x, float y, float z) { drawn.add("scale " + x + "," + y + "," + z); }
}
