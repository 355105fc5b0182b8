// Stand-in for Minecraft's ResultSlot: taking the result uses up one item of each grid slot.
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_8566 craftSlots;

    public class_1734(class_1657 player, class_8566 craftSlots, class_1263 result, int index, int x, int y) {
        super(result, index, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return false;
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        for (int slot = 0; slot < craftSlots.method_5439(); slot++) {
            if (!craftSlots.method_5438(slot).method_7960()) {
                craftSlots.method_5434(slot, 1);
            }
        }
        super.method_7667(player, stack);
    }
}
