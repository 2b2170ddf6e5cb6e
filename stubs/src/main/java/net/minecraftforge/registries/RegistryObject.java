package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's RegistryObject: the registered value, present once registration ran. */
public final class RegistryObject<T> implements Supplier<T> {
    private final Registry<? super T> registry;
    private final ResourceLocation id;

    RegistryObject(Registry<? super T> registry, String id) {
        this.registry = registry;
        this.id = new ResourceLocation(id);
    }

    /**
     * Looked up on every call; Forge's keeps the value once registered.
     */
    @Override
    @SuppressWarnings("unchecked")
    public T get() { return (T) Objects.requireNonNull(registry.m_7745_(id), () -> "Registry Object not present: " + id); }
}
