package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

/** Stand-in for Minecraft 1.20.1's Block: its state properties and its item form, if any. */
public class Block implements ItemLike {
    private final StateDefinition definition;
    private final BlockState defaultState;
    Item item;

    /** Each property starts at its first possible value. */
    public Block(Property<?>... properties) {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.m_6908_().iterator().next());
        this.definition = new StateDefinition(properties);
        this.defaultState = new BlockState(this, values);
    }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }

    /** getStateDefinition */
    public StateDefinition m_49965_() { return definition; }

    /** Blocks with no item form give air. */
    @Override
    public Item asItem() { return item == null ? Items.f_41852_ : item; }

    @Override
    public String toString() { return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}"; }
}
