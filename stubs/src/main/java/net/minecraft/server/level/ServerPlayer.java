package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.20.1's ServerPlayer: keeps the messages shown to it and the recipes awarded. */
public class ServerPlayer extends Player {
    /** Messages shown above the hotbar. */
    public final List<String> actionBar = new ArrayList<>();
    /** Messages shown in chat. */
    public final List<String> chat = new ArrayList<>();
    public final List<Recipe<?>> awarded = new ArrayList<>();

    public ServerPlayer(Level level, String name, double x, double y, double z) {
        super(level, name, x, y, z);
    }

    @Override
    public void m_5661_(Component message, boolean overActionBar) {
        (overActionBar ? actionBar : chat).add(message.getString());
    }

    @Override
    public int m_7281_(Collection<Recipe<?>> recipes) {
        // Keeps repeats and counts all; Minecraft counts only newly learned recipes.
        awarded.addAll(recipes);
        return recipes.size();
    }
}
