package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in for Forge's DeferredRegister: entries registered into their registry on {@link RegisterEvent}. */
public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modId;
    private final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modId) {
        return new DeferredRegister<>((Registry<T>) registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        // A repeated name replaces the earlier supplier silently; Forge throws.
        entries.put(name, supplier);
        return new RegistryObject<>(registry, modId + ":" + name);
    }

    public void register(IEventBus bus) {
        // Any RegisterEvent, each time it is posted, registers every entry, whatever registry it
        // is for.
        bus.addListener(RegisterEvent.class, e -> entries.forEach((name, s) -> registry.register(modId + ":" + name, s.get())));
    }
}
