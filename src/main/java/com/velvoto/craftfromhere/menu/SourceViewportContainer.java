/*
 * Maps a fixed 9-by-6 grid of indices onto a backing container of any size, scrolled by whole
 * rows. Reads and writes by index go through map, which adds offsetRows times nine, and reach the
 * backing only when the result lands inside it; otherwise they return field_8037 or do nothing.
 * Moving offsetRows through setOffsetRows shifts every access at once.
 */
package com.velvoto.craftfromhere.menu;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

// Shows a scrollable window of at most six rows onto the backing container.
final class SourceViewportContainer implements class_1263 {
    static final int COLUMNS = 9;
    static final int MAX_VISIBLE_ROWS = 6;
    static final int VIEWPORT_SIZE = COLUMNS * MAX_VISIBLE_ROWS;

    private final class_1263 backing;
    private int offsetRows;

    SourceViewportContainer(class_1263 backing) {
        this.backing = backing;
    }

    int totalRows() {
        // Ceiling division with a floor of one row: a backing of 20 gives (20+8)/9 = 3 rows, and
        // an empty backing still reports 1.
        return Math.max(1, (backing.method_5439() + COLUMNS - 1) / COLUMNS);
    }

    int visibleRows() {
        return Math.min(MAX_VISIBLE_ROWS, totalRows());
    }

    int maxOffsetRows() {
        // For a backing of 100, totalRows is 12 and visibleRows is 6, so the offset can reach 6;
        // with six rows or fewer it stays 0.
        return Math.max(0, totalRows() - visibleRows());
    }

    int offsetRows() {
        return offsetRows;
    }

    void setOffsetRows(int requestedRows) {
        // Clamps instead of rejecting, keeping offsetRows between zero and maxOffsetRows: with a
        // maximum of 6, a request of 10 becomes 6 and -3 becomes 0.
        offsetRows = Math.max(0, Math.min(maxOffsetRows(), requestedRows));
    }

    boolean isMappedSlot(int viewportIndex) {
        int mapped = map(viewportIndex);
        // The viewport index is checked too, because map alone would accept indices past 53 that
        // still fall inside the backing.
        return viewportIndex >= 0 && viewportIndex < VIEWPORT_SIZE && mapped >= 0 && mapped < backing.method_5439();
    }

    int map(int viewportIndex) {
        return offsetRows * COLUMNS + viewportIndex;
    }

    @Override
    public int method_5439() {
        return VIEWPORT_SIZE;
    }

    @Override
    public boolean method_5442() {
        // Only the visible window is checked, so items in scrolled-out rows don't make this return
        // false.
        for (int slot = 0; slot < VIEWPORT_SIZE; slot++) {
            if (!method_5438(slot).method_7960()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public class_1799 method_5438(int viewportIndex) {
        int mapped = map(viewportIndex);
        return mapped >= 0 && mapped < backing.method_5439() ? backing.method_5438(mapped) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int viewportIndex, int amount) {
        int mapped = map(viewportIndex);
        return mapped >= 0 && mapped < backing.method_5439()
                ? backing.method_5434(mapped, amount)
                : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5441(int viewportIndex) {
        int mapped = map(viewportIndex);
        return mapped >= 0 && mapped < backing.method_5439() ? backing.method_5441(mapped) : class_1799.field_8037;
    }

    @Override
    public void method_5447(int viewportIndex, class_1799 stack) {
        int mapped = map(viewportIndex);
        if (mapped >= 0 && mapped < backing.method_5439()) {
            backing.method_5447(mapped, stack);
        }
    }

    @Override
    public void method_5431() {
        backing.method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return backing.method_5443(player);
    }

    @Override
    public boolean method_5437(int viewportIndex, class_1799 stack) {
        int mapped = map(viewportIndex);
        return mapped >= 0 && mapped < backing.method_5439() && backing.method_5437(mapped, stack);
    }

    @Override
    public int method_5444() {
        return backing.method_5444();
    }

    @Override
    public void method_5448() {
        // Writes field_8037 only into the backing slots under the current window, then calls
        // method_5431 on the backing once, after the loop.
        for (int slot = 0; slot < VIEWPORT_SIZE; slot++) {
            int mapped = map(slot);
            if (mapped >= 0 && mapped < backing.method_5439()) {
                backing.method_5447(mapped, class_1799.field_8037);
            }
        }

        backing.method_5431();
    }
}
