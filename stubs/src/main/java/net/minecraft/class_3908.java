// Stand-in for Minecraft's MenuProvider.
package net.minecraft;

public interface class_3908 {
    class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player);

    class_2561 method_5476();

    /** What a provider sends along when its menu opens; Fabric's extended factories override it. */
    default void writeOpeningData(class_3222 player, class_1703 menu, class_9129 buf) {
    }
}
