// Stand-in for Minecraft's ItemStack: an item, a count and a map of data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private final Map<String, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7914() {
        return method_7909().maxStackSize();
    }

    public class_1799 method_7972() {
        return method_46651(count);
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_46651(taken);
        method_7934(taken);
        return part;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(method_7909().name());
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.components.equals(b.components));
    }

    public Map<String, Object> method_57380() {
        return components;
    }

    /**
     * Ignores the item and checks only for "vanilla" in the flag set, where Minecraft checks the
     * item's own required features.
     */
    public boolean method_45435(class_7699 flags) {
        return flags.enabled().contains("vanilla");
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : method_7909() + "×" + count;
    }

    /**
     * Minecraft's ItemStack keeps identity equality; here distinct stacks with equal item,
     * components and count are equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof class_1799 stack && method_31577(this, stack) && method_7947() == stack.method_7947();
    }

    @Override
    public int hashCode() {
        return Objects.hash(method_7909(), method_7947());
    }
}
