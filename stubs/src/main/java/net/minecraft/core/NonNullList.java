package net.minecraft.core;

import java.util.ArrayList;

/** Stand-in for Minecraft 1.20.1's NonNullList. */
public class NonNullList<E> extends ArrayList<E> {
    /** create */
    public static <E> NonNullList<E> m_122779_() { return new NonNullList<>(); }
}
