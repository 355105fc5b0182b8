package com.velvoto.craftfromhere.menu;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

/** Inventory helpers for checking and inserting stacks into containers. */
final class ContainerOps {
    private ContainerOps() {}

    /** True if every item of {@code incoming} fits into {@code container} without overflow. */
    static boolean canInsertAll(class_1263 container, class_1799 incoming) {
        if (incoming.method_7960()) return true;
        // Mirrors the two passes and slot checks of insert; if the two drift apart, this can
        // approve a stack that insert then partly hands back.
        int remaining = incoming.method_7947();
        // 1) Top up existing matching stacks (capacity the container can actually accept).
        for (int i = 0; i < container.method_5439() && remaining > 0; i++) {
            class_1799 st = container.method_5438(i);
            if (st.method_7960() || !class_1799.method_31577(st, incoming)) continue;
            if (!container.method_5437(i, incoming)) continue;
            // Capacity is the lower of the container limit and the stack's own limit, e.g. limit
            // 64, stack max 16, holding 10 gives room for 6.
            int cap = Math.min(container.method_5444(), st.method_7914());
            // Clamped at zero so a slot already over capacity cannot add back to remaining.
            remaining -= Math.max(0, cap - st.method_7947());
        }
        // 2) Then empty slots.
        for (int i = 0; i < container.method_5439() && remaining > 0; i++) {
            if (!container.method_5438(i).method_7960()) continue;
            if (!container.method_5437(i, incoming)) continue;
            int cap = Math.min(container.method_5444(), incoming.method_7914());
            // Each eligible empty slot absorbs a full capacity, so remaining may go negative,
            // which still counts as fitting.
            remaining -= cap;
        }
        return remaining <= 0;
    }

    /** Insert into {@code c}: merge onto matching stacks first, then empty slots.
     *  Returns the leftover that didn't fit (EMPTY if all was inserted). Marks dirty. */
    static class_1799 insert(class_1263 c, class_1799 incoming) {
        if (incoming.method_7960()) return class_1799.field_8037;
        class_1799 remaining = incoming.method_7972();
        // 1) Top up existing matching stacks, respecting both stack size and the container's max stack count.
        for (int i = 0; i < c.method_5439() && !remaining.method_7960(); i++) {
            class_1799 st = c.method_5438(i);
            if (st.method_7960() || !class_1799.method_31577(st, remaining)) continue;
            if (!c.method_5437(i, remaining)) continue;
            int cap = Math.min(c.method_5444(), st.method_7914());
            int space = cap - st.method_7947();
            int move = Math.min(space, remaining.method_7947());
            // Skips slots already at or above capacity, where space is zero or negative.
            if (move > 0) {
                st.method_7933(move);
                remaining.method_7934(move);
            }
        }
        // 2) Then empty slots, respecting stack size and the container's max stack count.
        for (int i = 0; i < c.method_5439() && !remaining.method_7960(); i++) {
            if (!c.method_5438(i).method_7960()) continue;
            if (!c.method_5437(i, remaining)) continue;
            int cap = Math.min(c.method_5444(), remaining.method_7914());
            int move = Math.min(cap, remaining.method_7947());
            c.method_5447(i, remaining.method_46651(move));
            remaining.method_7934(move);
        }
        // Marked dirty on every call with a non-empty stack, even when nothing moved.
        c.method_5431();
        return remaining;
    }
}
