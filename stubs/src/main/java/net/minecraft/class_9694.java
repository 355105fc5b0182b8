// Stand-in for Minecraft's CraftingInput: the grid's stacks, row by row.
package net.minecraft;

import java.util.List;

public record class_9694(int width, int height, List<class_1799> items) {
    public class_1799 getItem(int column, int row) {
        return items.get(column + row * width);
    }
}
