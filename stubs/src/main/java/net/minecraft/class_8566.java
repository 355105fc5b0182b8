// Stand-in for Minecraft's CraftingContainer.
package net.minecraft;

public interface class_8566 extends class_1263 {
    class_9694 method_59961();

    void method_7683(class_1662 contents);
}
