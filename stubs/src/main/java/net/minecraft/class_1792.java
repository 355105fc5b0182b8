// Stand-in for Minecraft's Item: an id path, a stack limit and an English name.
package net.minecraft;

public class class_1792 {
    private final String path;
    private final int maxStackSize;
    private final String name;

    public class_1792(String path, int maxStackSize, String name) {
        this.path = path;
        this.maxStackSize = maxStackSize;
        this.name = name;
    }

    public String path() {
        return path;
    }

    public int maxStackSize() {
        return maxStackSize;
    }

    public String name() {
        return name;
    }

    /** Crafting this stand-in's items has no side effect (no stats or achievements here). */
    public void method_54465(class_1799 stack, class_1937 level, class_1657 player) {
    }

    @Override
    public String toString() {
        return "minecraft:" + path;
    }
}
