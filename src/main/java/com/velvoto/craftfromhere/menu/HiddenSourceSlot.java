/*
 * Binds a container index to a slot drawn at -10,000, -10,000, well off screen. All three
 * overrides return false: method_7682, the player check method_7674 and the stack check
 * method_7680.
 */
package com.velvoto.craftfromhere.menu;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

final class HiddenSourceSlot extends class_1735 {
    HiddenSourceSlot(class_1263 container, int index) {
        super(container, index, -10_000, -10_000);
    }

    @Override
    public boolean method_7682() {
        return false;
    }

    @Override
    public boolean method_7674(class_1657 ignored) {
        return false;
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return false;
    }
}
