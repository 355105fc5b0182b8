// Stand-in for Minecraft's TransientCraftingContainer: a crafting grid that tells its menu of
// every change.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1715 extends class_1277 implements class_8566 {
    private final class_1703 menu;
    private final int width;
    private final int height;

    public class_1715(class_1703 menu, int width, int height) {
        super(width * height);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        super.method_5447(slot, stack);
        menu.method_7609(this);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 removed = super.method_5434(slot, amount);
        if (!removed.method_7960()) {
            menu.method_7609(this);
        }
        return removed;
    }

    /**
     * Minecraft trims a CraftingInput to the rectangle around the non-empty stacks; this keeps the
     * full grid, as copies.
     */
    @Override
    public class_9694 method_59961() {
        List<class_1799> items = new ArrayList<>();
        for (int slot = 0; slot < method_5439(); slot++) {
            items.add(method_5438(slot).method_7972());
        }
        return new class_9694(width, height, items);
    }

    @Override
    public void method_7683(class_1662 contents) {
        for (int slot = 0; slot < method_5439(); slot++) {
            contents.method_7404(method_5438(slot));
        }
    }
}
