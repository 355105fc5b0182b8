// Stand-in for NeoForge's DeferredHolder: a registry entry that exists once registration ran.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    final String name;
    T value;

    DeferredHolder(String name) {
        this.name = name;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("registry entry not present yet: " + name);
        }
        return value;
    }
}
