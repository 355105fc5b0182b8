// Stand-in for Minecraft's Block: the stand-in's container blocks and their items.
package net.minecraft;

public final class class_2248 {
    private final String itemId;

    public class_2248(String itemId) {
        this.itemId = itemId;
    }

    public class_1792 method_8389() {
        return class_1802.byId(itemId);
    }
}
