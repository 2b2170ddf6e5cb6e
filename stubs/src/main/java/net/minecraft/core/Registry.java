package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/** Stand-in for Minecraft 1.20.1's Registry (and the Forge registry that wraps it): values by id. */
public class Registry<T> implements IForgeRegistry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public <V extends T> V register(String id, V value) {
        ResourceLocation key = new ResourceLocation(id);
        if (byId.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
        byId.put(key, value);
        byValue.put(value, key);
        return value;
    }

    /** getKey */
    public ResourceLocation m_7981_(T value) { return byValue.get(value); }

    /** containsKey */
    public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }

    /** get */
    public T m_7745_(ResourceLocation id) { return byId.get(id); }

    /**
     * getValue and m_7745_ give null for an unknown id here; the game's item and block registries
     * give air instead.
     */
    @Override
    public T getValue(ResourceLocation id) { return byId.get(id); }

    @Override
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
}
