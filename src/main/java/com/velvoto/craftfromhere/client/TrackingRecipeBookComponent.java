package com.velvoto.craftfromhere.client;

import java.util.List;

import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_507;
import net.minecraft.class_8566;
import net.minecraft.class_8786;

import org.jetbrains.annotations.Nullable;

/**
 * A recipe book that remembers which recipe it shows as a ghost, for the target panel.
 */
public final class TrackingRecipeBookComponent extends class_507 {
    private @Nullable class_8786<?> ghostRecipe;

    public @Nullable class_8786<?> ghostRecipeHolder() {
        return this.ghostRecipe;
    }

    @Override
    public void method_2596(class_8786<?> recipe, List<class_1735> slots) {
        super.method_2596(recipe, slots);
        this.ghostRecipe = recipe;
    }

    /**
     * The book drops its ghost when the result or a grid slot is clicked, so the copy goes too.
     */
    @Override
    public void method_2600(@Nullable class_1735 slot) {
        super.method_2600(slot);
        if (slot instanceof class_1734 || slot != null && slot.field_7871 instanceof class_8566) this.ghostRecipe = null;
    }

    /**
     * A recipe click drops the ghost before the server places the recipe or sends a new ghost.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!super.method_25402(mouseX, mouseY, button)) return false;
        this.ghostRecipe = null;
        return true;
    }
}
