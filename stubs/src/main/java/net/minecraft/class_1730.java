// Stand-in for Minecraft's PlayerEnderChestContainer: 27 slots per player, usable while the ender
// chest it was opened from is in reach.
package net.minecraft;

public class class_1730 extends class_1277 {
    private EnderChestBlockEntity activeChest;

    public class_1730() {
        super(27);
    }

    public void setActiveChest(EnderChestBlockEntity chest) {
        this.activeChest = chest;
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return activeChest != null && activeChest.inReachOf(player);
    }
}
