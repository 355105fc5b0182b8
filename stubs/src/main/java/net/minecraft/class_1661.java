// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar), 4 armour and 1 offhand.
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        super(41);
        this.field_7546 = player;
    }

    /**
     * Counts every main-slot stack; Minecraft's Inventory skips damaged, enchanted or renamed
     * ones.
     */
    public void method_7387(class_1662 contents) {
        for (int slot = 0; slot < 36; slot++) {
            contents.method_7404(method_5438(slot));
        }
    }

    /** Tops up matching main stacks, then fills empty main slots; the rest is dropped. */
    public void method_32338(class_1799 stack, boolean sendPacket) {
        // Only the 36 main slots, in order; Minecraft's Inventory tries the selected slot and the
        // offhand first.
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int slot = 0; slot < 36 && !stack.method_7960(); slot++) {
                class_1799 held = method_5438(slot);
                if (pass == 0 && !held.method_7960() && class_1799.method_31577(held, stack)) {
                    int moved = Math.min(stack.method_7947(), Math.min(method_5444(), held.method_7914()) - held.method_7947());
                    if (moved > 0) {
                        held.method_7933(moved);
                        stack.method_7934(moved);
                    }
                } else if (pass == 1 && held.method_7960()) {
                    method_5447(slot, stack.method_7971(Math.min(method_5444(), stack.method_7914())));
                }
            }
        }
        if (!stack.method_7960()) {
            field_7546.method_7328(stack, false);
        }
    }
}
