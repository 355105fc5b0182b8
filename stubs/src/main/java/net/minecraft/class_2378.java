// Stand-in for Minecraft's Registry: ids to values, with a raw number per value in the order of
// registration.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> idByValue = new IdentityHashMap<>();
    private final List<T> byRawId = new ArrayList<>();

    /**
     * Registration is accepted at any time here, where Minecraft throws once the registry is
     * frozen.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("already registered: " + id);
        }
        registry.byId.put(id, value);
        registry.idByValue.put(value, id);
        registry.byRawId.add(value);
        return value;
    }

    public class_2960 method_10221(T value) {
        return idByValue.get(value);
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    public int rawId(T value) {
        return byRawId.indexOf(value);
    }

    public T byRawId(int rawId) {
        return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId) : null;
    }

    public List<T> values() {
        return List.copyOf(byRawId);
    }
}
