// Stand-in for Minecraft's shaped crafting recipe: a width x height pattern, matched anywhere in
// the grid and mirrored, every other cell empty.
package net.minecraft;

import java.util.List;

public record ShapedCraftingRecipe(int width, int height, List<class_1856> pattern, class_1799 result) implements class_3955 {
    @Override
    public boolean method_8115(class_9694 input, class_1937 level) {
        for (int dx = 0; dx + width <= input.width(); dx++) {
            for (int dy = 0; dy + height <= input.height(); dy++) {
                if (matchesAt(input, dx, dy, false) || matchesAt(input, dx, dy, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(class_9694 input, int dx, int dy, boolean mirrored) {
        for (int column = 0; column < input.width(); column++) {
            for (int row = 0; row < input.height(); row++) {
                int px = column - dx;
                int py = row - dy;
                class_1856 wanted = px >= 0 && px < width && py >= 0 && py < height
                        ? pattern.get((mirrored ? width - 1 - px : px) + py * width)
                        : class_1856.EMPTY;
                class_1799 stack = input.getItem(column, row);
                if (wanted.method_8103() ? !stack.method_7960() : !wanted.method_8093(stack)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_5455 registries) {
        return result.method_7972();
    }

    @Override
    public class_1799 method_8110(class_5455 registries) {
        return result;
    }

    @Override
    public List<class_1856> method_8117() {
        return pattern;
    }
}
