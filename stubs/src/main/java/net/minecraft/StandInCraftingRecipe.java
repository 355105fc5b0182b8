// Stand-in for Minecraft's shaped and shapeless crafting recipes. A shaped one is a width x height
// pattern, matched anywhere in the grid and mirrored, every other cell empty; a shapeless one pairs
// the grid's items, anywhere, one to one with its ingredients.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Minecraft splits shaped and shapeless recipes into two classes; this one record stands in for
 * both, and the shapeless flag picks which matching rule applies.
 */
public record StandInCraftingRecipe(int width, int height, boolean shapeless, List<class_1856> pattern, class_1799 result)
        implements class_3955 {
    public static StandInCraftingRecipe shaped(int width, int height, List<class_1856> pattern, class_1799 result) {
        return new StandInCraftingRecipe(width, height, false, pattern, result);
    }

    public static StandInCraftingRecipe shapeless(List<class_1856> ingredients, class_1799 result) {
        return new StandInCraftingRecipe(3, 3, true, ingredients, result);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 level) {
        if (shapeless) {
            List<class_1799> stacks = new ArrayList<>(input.items().stream().filter(stack -> !stack.method_7960()).toList());
            return stacks.size() == pattern.size() && pair(stacks, 0);
        }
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

    private boolean pair(List<class_1799> stacks, int ingredient) {
        if (ingredient == pattern.size()) {
            return true;
        }
        for (int index = 0; index < stacks.size(); index++) {
            class_1799 stack = stacks.get(index);
            if (pattern.get(ingredient).method_8093(stack)) {
                stacks.remove(index);
                boolean paired = pair(stacks, ingredient + 1);
                stacks.add(index, stack);
                if (paired) {
                    return true;
                }
            }
        }
        return false;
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
