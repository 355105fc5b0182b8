// Stand-in for Minecraft's ResultContainer: the one slot of a crafting result.
package net.minecraft;

public class class_1731 extends class_1277 {
    private class_8786<?> recipeUsed;

    public class_1731() {
        super(1);
    }

    /** Limited crafting is off in the stand-in world, so every recipe may be used. */
    public boolean method_7665(class_1937 level, class_3222 player, class_8786<?> recipe) {
        this.recipeUsed = recipe;
        return true;
    }

    public class_8786<?> recipeUsed() {
        return recipeUsed;
    }
}
