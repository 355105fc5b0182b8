// Stand-in for Minecraft's BarrelBlockEntity: a 27-slot container block.
package net.minecraft;

public class class_3719 extends StorageBlockEntity {
    public class_3719(class_2338 pos) {
        super(pos, "barrel", 27);
    }
}
