// Stand-in for Minecraft's InventoryMenu: the player's own menu while no container is open,
// here holding the 36 main slots.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(null, 0);
        for (int slot = 0; slot < 36; slot++) {
            method_7621(new class_1735(inventory, slot, 8 + slot % 9 * 18, 84 + slot / 9 * 18));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        return class_1799.field_8037;
    }
}
