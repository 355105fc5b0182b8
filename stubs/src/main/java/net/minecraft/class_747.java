// Stand-in for Minecraft's SimpleMenuProvider.
package net.minecraft;

public final class class_747 implements class_3908 {
    @FunctionalInterface
    public interface Constructor {
        class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player);
    }

    private final Constructor constructor;
    private final class_2561 title;

    public class_747(Constructor constructor, class_2561 title) {
        this.constructor = constructor;
        this.title = title;
    }

    @Override
    public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
        return constructor.createMenu(containerId, inventory, player);
    }

    @Override
    public class_2561 method_5476() {
        return title;
    }
}
