package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's StateDefinition: a block's properties by name. */
public class StateDefinition {
    private final Map<String, Property<?>> properties = new HashMap<>();

    public StateDefinition(Property<?>... properties) {
        for (Property<?> p : properties) this.properties.put(p.getName(), p);
    }

    /** getProperty: null when the block has none of that name. */
    @Nullable
    public Property<?> m_61081_(String name) { return properties.get(name); }
}
