// Stand-in for Minecraft's RecipeBookComponent: the player's recipes as 25-pixel buttons in a 5 by
// 4 grid, marked when the inventory plus the menu's contents can craft them; a click asks the
// server to place the recipe (shift: as many as possible); the ghost recipe the server sends is
// drawn in the menu's empty grid slots until a grid slot is clicked.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_507 implements class_364, class_2952<class_1856> {
    public static final class_8666 field_45550 = new class_8666(
            class_2960.method_60656("recipe_book/button"), class_2960.method_60656("recipe_book/button_highlighted"));
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/recipe_book.png");
    private static final int WIDTH = 147;
    private static final int HEIGHT = 166;
    private static final int BUTTON = 25;

    private final List<class_8786<class_3955>> craftable = new ArrayList<>();
    private final Map<class_1735, class_1799> ghost = new LinkedHashMap<>();
    private class_8786<?> ghostRecipe;
    private List<class_1735> ghostSlots;
    private class_310 minecraft;
    private class_1729<?, ?> menu;
    private int width;
    private int height;
    private boolean narrow;
    private boolean visible;

    public void method_2597(int width, int height, class_310 minecraft, boolean narrow, class_1729<?, ?> menu) {
        this.width = width;
        this.height = height;
        this.minecraft = minecraft;
        this.narrow = narrow;
        this.menu = menu;
        method_2579();
    }

    public boolean method_2605() {
        return visible;
    }

    public void method_2591() {
        // Minecraft also sends the new open state to the server; this stub only flips the flag.
        visible = !visible;
    }

    /** The menu's left edge: 2 px right of the book while it shows (not narrow), else centred. */
    public int method_2595(int width, int imageWidth) {
        return visible && !narrow ? (width - WIDTH) / 2 - 86 + WIDTH + 2 : (width - imageWidth) / 2;
    }

    public void method_2590() {
        if (visible) {
            method_2579();
        }
    }

    public void method_2592() {
        method_2579();
    }

    public void method_2579() {
        class_1662 contents = new class_1662();
        minecraft.field_1724.method_31548().method_7387(contents);
        menu.method_7654(contents);
        craftable.clear();
        recipes().stream().filter(recipe -> contents.method_7402(recipe.comp_1933(), null)).forEach(craftable::add);
    }

    private List<class_8786<class_3955>> recipes() {
        List<class_8786<class_3955>> all = minecraft.field_1687.method_8433().all();
        // Only the first 20 recipes of the whole manager, one page; Minecraft's book pages through
        // the player's known recipes by tab.
        return all.subList(0, Math.min(20, all.size()));
    }

    private int left() {
        return (width - WIDTH) / 2 - (narrow ? 0 : 86);
    }

    private int top() {
        return (height - HEIGHT) / 2;
    }

    private class_8786<class_3955> recipeAt(double mouseX, double mouseY) {
        int column = (int) Math.floor((mouseX - left() - 11) / BUTTON);
        int row = (int) Math.floor((mouseY - top() - 31) / BUTTON);
        int index = row * 5 + column;
        return visible && column >= 0 && column < 5 && row >= 0 && index < recipes().size() ? recipes().get(index) : null;
    }

    /** Where the host clicks for that recipe: its button's centre, or null while it is not shown. */
    public int[] buttonCentre(class_2960 id) {
        List<class_8786<class_3955>> recipes = recipes();
        for (int index = 0; visible && index < recipes.size(); index++) {
            if (recipes.get(index).comp_1932().equals(id)) {
                return new int[] {left() + 11 + index % 5 * BUTTON + 12, top() + 31 + index / 5 * BUTTON + 12};
            }
        }
        return null;
    }

    private class_1799 result(class_8786<?> recipe) {
        return recipe.comp_1933().method_8110(minecraft.field_1687.method_30349());
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) {
            return;
        }
        graphics.method_25302(TEXTURE, left(), top(), 1, 1, WIDTH, HEIGHT);
        List<class_8786<class_3955>> recipes = recipes();
        for (int index = 0; index < recipes.size(); index++) {
            int x = left() + 11 + index % 5 * BUTTON;
            int y = top() + 31 + index / 5 * BUTTON;
            graphics.method_25294(x, y, x + 24, y + 24, craftable.contains(recipes.get(index)) ? 0xFF5E8C4A : 0xFF8C4A4A);
            graphics.method_51427(result(recipes.get(index)), x + 4, y + 4);
        }
    }

    public void method_2581(class_332 graphics, int left, int top, boolean bigResultSlot, float partialTick) {
        ghost.forEach((slot, stack) -> {
            if (!slot.method_7681()) {
                graphics.method_51427(stack, left + slot.x, top + slot.y);
                graphics.method_25294(left + slot.x, top + slot.y, left + slot.x + 16, top + slot.y + 16, 0x80FF0000);
            }
        });
    }

    public void method_2601(class_332 graphics, int left, int top, int mouseX, int mouseY) {
        class_8786<class_3955> recipe = recipeAt(mouseX, mouseY);
        if (recipe != null) {
            graphics.method_51438(minecraft.field_1772, result(recipe).method_7964(), mouseX, mouseY);
        }
    }

    public boolean method_2598(double mouseX, double mouseY, int left, int top, int width, int height, int button) {
        // Ignores the menu-bound arguments and tests only the book's rectangle, unlike Minecraft,
        // which also tests the menu's bounds.
        return !visible || mouseX < left() || mouseY < top() || mouseX >= left() + WIDTH || mouseY >= top() + HEIGHT;
    }

    /** A click on the result or a grid slot drops the ghost. */
    public void method_2600(class_1735 slot) {
        // Minecraft also recounts craftable recipes here while the book shows; this stub only
        // drops the ghost.
        if (slot != null && slot.index < menu.method_7658()) {
            clearGhost();
        }
    }

    private void clearGhost() {
        ghost.clear();
        ghostRecipe = null;
    }

    public void method_2596(class_8786<?> recipe, List<class_1735> slots) {
        clearGhost();
        ghostRecipe = recipe;
        ghostSlots = slots;
        ghost.put(slots.get(menu.method_7655()), result(recipe));
        method_12816(menu.method_7653(), menu.method_7656(), menu.method_7655(), recipe, recipe.comp_1933().method_8117().iterator(), 1);
    }

    @Override
    public void method_12815(class_1856 ingredient, int menuSlot, int amount, int column, int row) {
        if (!ingredient.method_8103()) {
            // Always the first matching item, where Minecraft cycles through the ingredient's
            // items over time.
            ghost.put(ghostSlots.get(menuSlot), ingredient.method_8105()[0]);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        class_8786<class_3955> recipe = recipeAt(mouseX, mouseY);
        if (recipe == null || button != 0) {
            return false;
        }
        clearGhost();
        // Minecraft also hides the book after this when it is not beside the menu; this stub keeps
        // it open.
        minecraft.field_1761.handlePlaceRecipe(menu.field_7763, recipe, class_437.method_25442());
        return true;
    }

    /** For the host's `show`: shown or hidden, the craftable recipes and the ghost. */
    public String describe() {
        return (visible ? "shown; craftable:" + craftable.stream().map(recipe -> " " + recipe.comp_1932().path()).reduce("", String::concat) : "hidden")
                + (ghostRecipe == null ? "" : "; ghost: " + ghostRecipe.comp_1932().path());
    }
}
