// Stand-in for Minecraft's Ingredient: the items one grid cell accepts (none for an empty cell).
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public final class class_1856 {
    public static final class_1856 EMPTY = new class_1856(List.of());

    private final List<class_1792> items;

    private class_1856(List<class_1792> items) {
        this.items = items;
    }

    public static class_1856 of(String... itemIds) {
        return new class_1856(Arrays.stream(itemIds).map(class_1802::byId).toList());
    }

    /**
     * An empty ingredient here rejects an empty stack, while Minecraft's test accepts it.
     */
    public boolean method_8093(class_1799 stack) {
        return !stack.method_7960() && items.contains(stack.method_7909());
    }

    public boolean method_8103() {
        return items.isEmpty();
    }

    public class_1799[] method_8105() {
        return items.stream().map(class_1799::new).toArray(class_1799[]::new);
    }
}
