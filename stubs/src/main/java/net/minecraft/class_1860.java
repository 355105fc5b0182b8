// Stand-in for Minecraft's Recipe.
package net.minecraft;

import java.util.List;

public interface class_1860<I> {
    boolean method_8115(I input, class_1937 level);

    class_1799 method_8116(I input, class_5455 registries);

    class_1799 method_8110(class_5455 registries);

    List<class_1856> method_8117();
}
