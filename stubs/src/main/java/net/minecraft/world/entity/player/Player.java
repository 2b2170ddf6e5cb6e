package net.minecraft.world.entity.player;

import java.util.Collection;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.20.1's Player. */
public abstract class Player extends Entity {
    private final String name;

    protected Player(Level level, String name, double x, double y, double z) {
        super(level, x, y, z);
        this.name = name;
    }

    /** displayClientMessage */
    public abstract void m_5661_(Component message, boolean overActionBar);

    /** awardRecipes */
    public abstract int m_7281_(Collection<Recipe<?>> recipes);

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }
}
