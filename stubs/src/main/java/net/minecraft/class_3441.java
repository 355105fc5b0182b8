// Stand-in for Minecraft's ServerRecipeBook: the ids of the recipes the player knows.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3441 {
    private final Set<class_2960> known = new HashSet<>();

    public void add(class_8786<?> recipe) {
        known.add(recipe.comp_1932());
    }

    public boolean method_14878(class_8786<?> recipe) {
        return known.contains(recipe.comp_1932());
    }
}
