// Stand-in for Minecraft's RecipeUpdateListener: a screen that shows a recipe book.
package net.minecraft;

public interface class_518 {
    void method_16891();

    class_507 method_2659();
}
