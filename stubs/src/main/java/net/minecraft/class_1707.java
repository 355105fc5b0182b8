// Stand-in for Minecraft's ChestMenu: the container's slots in rows of nine above the player's.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 container;

    public class_1707(int containerId, class_1661 inventory, class_1263 container) {
        // ChestMenu picks a menu type per row count and checks the container size; here CHEST
        // serves any size.
        this(class_3917.CHEST, containerId, inventory, container);
    }

    protected class_1707(class_3917<?> type, int containerId, class_1661 inventory, class_1263 container) {
        super(type, containerId);
        // ChestMenu calls the container's startOpen here and stopOpen on close; this stub does
        // neither.
        this.container = container;
        for (int slot = 0; slot < container.method_5439(); slot++) {
            method_7621(containerSlot(container, slot, 8 + slot % 9 * 18, 18 + slot / 9 * 18));
        }
        int top = 18 + (container.method_5439() + 8) / 9 * 18 + 13;
        for (int slot = 9; slot < 36; slot++) {
            method_7621(new class_1735(inventory, slot, 8 + slot % 9 * 18, top + (slot / 9 - 1) * 18));
        }
        for (int slot = 0; slot < 9; slot++) {
            method_7621(new class_1735(inventory, slot, 8 + slot * 18, top + 58));
        }
    }

    protected class_1735 containerSlot(class_1263 container, int slot, int x, int y) {
        return new class_1735(container, slot, x, y);
    }

    public class_1263 container() {
        return container;
    }

    @Override
    public void writeStandInData(class_9129 buf) {
        buf.method_10804(container.method_5439());
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return container.method_5443(player);
    }

    /** Container slots go to the player's inventory, the player's to the container. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        int size = container.method_5439();
        boolean moved = index < size
                ? method_7616(stack, size, field_7761.size(), true)
                : method_7616(stack, 0, size, false);
        if (!moved) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) {
            slot.method_7673(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return copy;
    }
}
