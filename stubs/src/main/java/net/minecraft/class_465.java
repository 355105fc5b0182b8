// Stand-in for Minecraft's AbstractContainerScreen: a menu's active slots drawn at leftPos + x,
// topPos + y with their items, the hovered slot and its tooltip, labels, the carried stack, and
// slot clicks sent through the game mode (shift: QUICK_MOVE; outside the screen: slot -999; a
// second left press on the same slot within 5 ticks, the game's 250 ms: PICKUP_ALL where the
// menu's method_7613 agrees).
package net.minecraft;

import java.util.List;

public abstract class class_465<T extends class_1703> extends class_437 {
    public int field_2776;
    public int field_2800;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267 = 8;
    protected final T field_2797;
    protected class_1735 field_2787;
    private int ticks;
    private class_1735 lastClickSlot;
    private int lastClickTick;

    protected class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = menu;
    }

    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void tick() {
        ticks++;
        method_37432();
    }

    protected void method_37432() {
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25420(graphics, mouseX, mouseY, partialTick);
        method_2389(graphics, partialTick, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            if (!slot.method_7682()) {
                continue;
            }
            int x = field_2776 + slot.x;
            int y = field_2800 + slot.y;
            graphics.method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
            graphics.method_51427(slot.method_7677(), x, y);
            graphics.renderItemDecorations(field_22793, slot.method_7677(), x, y);
            if (method_2378(slot.x, slot.y, 16, 16, mouseX, mouseY)) {
                field_2787 = slot;
                graphics.method_25294(x, y, x + 16, y + 16, 0x80FFFFFF);
            }
        }
        graphics.translate(field_2776, field_2800);
        method_2388(graphics, mouseX, mouseY);
        graphics.translate(-field_2776, -field_2800);
        graphics.method_51427(field_2797.method_34255(), mouseX - 8, mouseY - 8);
    }

    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51439(field_22793, title, field_25267, 6, 0x404040, false);
        // A fixed string; Minecraft draws the inventory's display name.
        graphics.method_51433(field_22793, "Inventory", 8, field_2779 - 94, 0x404040, false);
    }

    protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
        if (field_2797.method_34255().method_7960() && field_2787 != null && field_2787.method_7681()) {
            graphics.renderTooltipLines(field_22793, method_51454(field_2787.method_7677()), mouseX, mouseY);
        }
    }

    protected List<class_2561> method_51454(class_1799 stack) {
        // Name only; Minecraft's screen lists the stack's full tooltip lines.
        return List.of(stack.method_7964());
    }

    protected boolean method_2378(int x, int y, int width, int height, double mouseX, double mouseY) {
        double relativeX = mouseX - field_2776;
        double relativeY = mouseY - field_2800;
        return relativeX >= x - 1 && relativeX < x + width + 1 && relativeY >= y - 1 && relativeY < y + height + 1;
    }

    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) {
        return mouseX < left || mouseY < top || mouseX >= left + field_2792 || mouseY >= top + field_2779;
    }

    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 type) {
        field_22787.field_1761.handleInventoryMouseClick(field_2797.field_7763, slot == null ? slotId : slot.index, button, type);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        // No drag-splitting across slots here; Minecraft's screen starts a quick-craft drag on
        // press and finishes it on release.
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682() && method_2378(slot.x, slot.y, 16, 16, mouseX, mouseY)) {
                boolean doubleClick = button == 0 && slot == lastClickSlot && ticks - lastClickTick < 5;
                lastClickSlot = button == 0 && !doubleClick ? slot : null;
                lastClickTick = ticks;
                if (doubleClick && field_2797.method_7613(class_1799.field_8037, slot)) {
                    method_2383(slot, slot.index, button, class_1713.PICKUP_ALL);
                } else {
                    method_2383(slot, slot.index, button, method_25442() ? class_1713.field_7794 : class_1713.field_7790);
                }
                return true;
            }
        }
        lastClickSlot = null;
        if (method_2381(mouseX, mouseY, field_2776, field_2800, button)) {
            method_2383(null, -999, button, class_1713.field_7790);
        }
        return true;
    }

    /** Escape or the inventory key (E) closes the screen. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        }
        // Hard-coded to E; Minecraft matches the player's inventory key binding and also handles
        // hotbar swap and drop keys here.
        if (keyCode == 'E') {
            onClose();
            return true;
        }
        return false;
    }

    @Override
    public void onClose() {
        field_22787.field_1724.closeContainer();
    }
}
