// Stand-in for Minecraft's shapeless crafting recipe: the grid's items, anywhere, must pair off
// one to one with the ingredients.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record ShapelessCraftingRecipe(List<class_1856> ingredients, class_1799 result) implements class_3955 {
    @Override
    public boolean method_8115(class_9694 input, class_1937 level) {
        List<class_1799> stacks = new ArrayList<>(input.items().stream().filter(stack -> !stack.method_7960()).toList());
        return stacks.size() == ingredients.size() && pair(stacks, 0);
    }

    private boolean pair(List<class_1799> stacks, int ingredient) {
        if (ingredient == ingredients.size()) {
            return true;
        }
        for (int index = 0; index < stacks.size(); index++) {
            class_1799 stack = stacks.get(index);
            if (ingredients.get(ingredient).method_8093(stack)) {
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
        return ingredients;
    }
}
