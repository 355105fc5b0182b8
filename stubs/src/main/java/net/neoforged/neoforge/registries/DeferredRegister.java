// Stand-in for NeoForge's DeferredRegister: entries registered into their registry when the loader
// posts that registry's RegisterEvent on the mod bus.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final class_5321<? extends class_2378<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(class_5321<? extends class_2378<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(class_5321<? extends class_2378<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    /**
     * There is no duplicate-name check here, while NeoForge throws when a name is registered
     * twice.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(namespace + ":" + name);
        // Entries added after the RegisterEvent are not rejected here, while NeoForge throws
        // instead.
        entries.put(holder, factory);
        return holder;
    }

    /**
     * Calling this twice is not rejected here, unlike NeoForge.
     */
    public void register(IEventBus modBus) {
        modBus.addListener(RegisterEvent.class, event -> {
            if (!event.getRegistryKey().equals(registryKey)) {
                return;
            }
            @SuppressWarnings("unchecked")
            class_2378<T> registry = (class_2378<T>) event.getRegistry();
            entries.forEach((holder, factory) -> store(registry, holder, factory));
        });
    }

    @SuppressWarnings("unchecked")
    private static <T, I extends T> void store(class_2378<T> registry, DeferredHolder<T, I> holder, Supplier<? extends T> factory) {
        String[] id = holder.name.split(":");
        holder.value = (I) class_2378.method_10230(registry, class_2960.method_60655(id[0], id[1]), factory.get());
    }
}
