// Stand-in for Fabric's ExtendedScreenHandlerFactory: its open data is written with the menu
// type's codec when the menu opens.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1703;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_9129;

public interface ExtendedScreenHandlerFactory<D> extends class_3908 {
    D getScreenOpeningData(class_3222 player);

    @Override
    @SuppressWarnings("unchecked")
    default void writeOpeningData(class_3222 player, class_1703 menu, class_9129 buf) {
        ((ExtendedScreenHandlerType<?, D>) menu.type()).getPacketCodec().encode(buf, getScreenOpeningData(player));
    }
}
