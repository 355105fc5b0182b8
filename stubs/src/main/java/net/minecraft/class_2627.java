// Stand-in for Minecraft's ShulkerBoxBlockEntity: a 27-slot container block.
package net.minecraft;

public class class_2627 extends StorageBlockEntity {
    public class_2627(class_2338 pos) {
        super(pos, "shulker_box", 27);
    }
}
