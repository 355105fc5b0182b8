// Stand-in for Minecraft's EnderChestBlockEntity: a block that opens the player's own ender chest
// container.
package net.minecraft;

public final class EnderChestBlockEntity extends class_2586 {
    public EnderChestBlockEntity(class_2338 pos) {
        super(pos, "ender_chest");
    }
}
