// Stand-in for Minecraft's PlaceRecipe: walks a recipe's pattern over the grid, one call a cell.
package net.minecraft;

import java.util.Iterator;

public interface class_2952<T> {
    /**
     * resultSlot is ignored and the pattern starts top-left, where Minecraft can centre a small
     * one.
     */
    default void method_12816(int gridWidth, int gridHeight, int resultSlot, class_8786<?> recipe, Iterator<T> ids, int amount) {
        int width = gridWidth;
        int height = gridHeight;
        if (recipe.comp_1933() instanceof StandInCraftingRecipe shaped && !shaped.shapeless()) {
            width = shaped.width();
            height = shaped.height();
        }
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                if (!ids.hasNext()) {
                    return;
                }
                method_12815(ids.next(), 1 + row * gridWidth + column, amount, column, row);
            }
        }
    }

    void method_12815(T id, int menuSlot, int amount, int column, int row);
}
