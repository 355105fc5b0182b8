// Stand-in for Minecraft's RecipeManager, holding the stand-in world's crafting recipes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class class_1863 {
    private final List<class_8786<class_3955>> recipes = new ArrayList<>();

    public class_1863() {
        class_1856 planks = class_1856.of("oak_planks");
        class_1856 stick = class_1856.of("stick");
        class_1856 cobble = class_1856.of("cobblestone");
        class_1856 none = class_1856.EMPTY;
        add("oak_planks", StandInCraftingRecipe.shapeless(List.of(class_1856.of("oak_log")), stack("oak_planks", 4)));
        add("stick", StandInCraftingRecipe.shaped(1, 2, List.of(planks, planks), stack("stick", 4)));
        add("crafting_table", StandInCraftingRecipe.shaped(2, 2, List.of(planks, planks, planks, planks), stack("crafting_table", 1)));
        add("chest", StandInCraftingRecipe.shaped(3, 3, List.of(planks, planks, planks, planks, none, planks, planks, planks, planks), stack("chest", 1)));
        add("torch", StandInCraftingRecipe.shaped(1, 2, List.of(class_1856.of("coal"), stick), stack("torch", 4)));
        add("furnace", StandInCraftingRecipe.shaped(3, 3, List.of(cobble, cobble, cobble, cobble, none, cobble, cobble, cobble, cobble), stack("furnace", 1)));
        add("wooden_pickaxe", StandInCraftingRecipe.shaped(3, 3, List.of(planks, planks, planks, none, stick, none, none, stick, none), stack("wooden_pickaxe", 1)));
        add("ender_eye", StandInCraftingRecipe.shapeless(List.of(class_1856.of("ender_pearl"), class_1856.of("blaze_powder")), stack("ender_eye", 1)));
    }

    private static class_1799 stack(String item, int count) {
        return new class_1799(class_1802.byId(item), count);
    }

    private void add(String id, class_3955 recipe) {
        recipes.add(new class_8786<>(class_2960.method_60656(id), recipe));
    }

    public List<class_8786<class_3955>> all() {
        return List.copyOf(recipes);
    }

    public Optional<class_8786<class_3955>> byId(class_2960 id) {
        return recipes.stream().filter(holder -> holder.comp_1932().equals(id)).findFirst();
    }

    /** The preferred recipe first when it matches, else the first that matches. */
    public Optional<class_8786<class_3955>> method_59993(class_3956<class_3955> type, class_9694 input, class_1937 level, class_8786<class_3955> preferred) {
        if (preferred != null && preferred.comp_1933().method_8115(input, level)) {
            return Optional.of(preferred);
        }
        // The type argument is ignored here, whereas Minecraft's RecipeManager searches only
        // recipes of that type.
        return recipes.stream().filter(holder -> holder.comp_1933().method_8115(input, level)).findFirst();
    }
}
