// Stand-in for Minecraft's StackedContents: item counts by stacking index (the item's registry
// number), and whether they cover a recipe, each ingredient taking its items from one item type.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.IntList;
import java.util.List;
import java.util.TreeMap;

public class class_1662 {
    private final TreeMap<Integer, Integer> amounts = new TreeMap<>();

    public void method_7404(class_1799 stack) {
        if (!stack.method_7960()) {
            amounts.merge(class_7923.field_41178.rawId(stack.method_7909()), stack.method_7947(), Integer::sum);
        }
    }

    public void method_7409() {
        amounts.clear();
    }

    public boolean method_7402(class_1860<?> recipe, IntList ids) {
        return method_7406(recipe, ids, 1);
    }

    public boolean method_7406(class_1860<?> recipe, IntList ids, int amount) {
        List<class_1856> ingredients = recipe.method_8117();
        int[] chosen = new int[ingredients.size()];
        if (!assign(ingredients, 0, amount, new TreeMap<>(amounts), chosen)) {
            return false;
        }
        if (ids != null) {
            for (int id : chosen) {
                ids.add(id);
            }
        }
        return true;
    }

    private boolean assign(List<class_1856> ingredients, int index, int amount, TreeMap<Integer, Integer> left, int[] chosen) {
        if (index == ingredients.size()) {
            return true;
        }
        class_1856 ingredient = ingredients.get(index);
        if (ingredient.method_8103()) {
            chosen[index] = 0;
            return assign(ingredients, index + 1, amount, left, chosen);
        }
        for (Integer id : List.copyOf(left.keySet())) {
            int available = left.get(id);
            if (available >= amount && ingredient.method_8093(method_7405(id))) {
                left.put(id, available - amount);
                chosen[index] = id;
                if (assign(ingredients, index + 1, amount, left, chosen)) {
                    return true;
                }
                left.put(id, available);
            }
        }
        return false;
    }

    /** The largest number of crafts the counts cover. */
    public int method_7407(class_8786<?> recipe, IntList ids) {
        int low = 0;
        int high = amounts.values().stream().mapToInt(Integer::intValue).sum();
        while (low < high) {
            int middle = (low + high + 1) / 2;
            if (method_7406(recipe.comp_1933(), null, middle)) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        if (ids != null && low > 0) {
            method_7406(recipe.comp_1933(), ids, low);
        }
        return low;
    }

    public static class_1799 method_7405(int id) {
        class_1792 item = class_7923.field_41178.byRawId(id);
        return id == 0 || item == null ? class_1799.field_8037 : new class_1799(item);
    }
}
