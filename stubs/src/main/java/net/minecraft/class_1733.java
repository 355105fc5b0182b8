// Stand-in for Minecraft's ShulkerBoxMenu: a chest-like menu whose slots refuse shulker boxes.
package net.minecraft;

public class class_1733 extends class_1707 {
    public class_1733(int containerId, class_1661 inventory, class_1263 container) {
        super(class_3917.SHULKER_BOX, containerId, inventory, container);
    }

    @Override
    protected class_1735 containerSlot(class_1263 container, int slot, int x, int y) {
        return new class_1735(container, slot, x, y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                // Refuses only the plain box; ShulkerBoxSlot refuses every colour.
                return !stack.method_31574(class_1802.byId("shulker_box"));
            }
        };
    }

    @Override
    public void writeStandInData(class_9129 buf) {
    }
}
