// Stand-in for Minecraft's Slot: one container slot shown at x, y of a menu.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    public final int x;
    public final int y;
    public int index;
    private final int slot;

    public class_1735(class_1263 container, int slot, int x, int y) {
        this.field_7871 = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public boolean method_7682() {
        return true;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(slot);
    }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(slot, stack);
        method_7668();
    }

    public void method_48931(class_1799 newStack, class_1799 oldStack) {
        method_7673(newStack);
    }

    public void method_53512(class_1799 stack) {
        method_48931(stack, method_7677());
    }

    public void method_7668() {
        field_7871.method_5431();
    }

    public class_1799 method_7671(int amount) {
        return field_7871.method_5434(slot, amount);
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        method_7668();
    }

    /** Counts crafted items for statistics, which the stand-in does not keep. */
    public void method_7670(class_1799 stack, class_1799 original) {
    }

    public int maxStackSize(class_1799 stack) {
        return Math.min(field_7871.method_5444(), stack.method_7914());
    }
}
