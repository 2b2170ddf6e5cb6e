package net.minecraft.client.gui;

/** Stand-in for Minecraft 1.20.1's Font. */
public class Font {}
