package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/** Stand-in for Minecraft 1.20.1's Property: a named block state property with its possible values. */
public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    public Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() { return name; }

    /** getPossibleValues */
    public Collection<T> m_6908_() { return values; }

    /** getValue: the possible value of that name. */
    public Optional<T> m_6215_(String value) {
        return values.stream().filter(v -> v.toString().equals(value)).findFirst();
    }
}
