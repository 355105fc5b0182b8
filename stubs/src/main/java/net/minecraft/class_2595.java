// Stand-in for Minecraft's ChestBlockEntity: a 27-slot container block.
package net.minecraft;

public class class_2595 extends StorageBlockEntity {
    public class_2595(class_2338 pos) {
        super(pos, "chest", 27);
    }
}
