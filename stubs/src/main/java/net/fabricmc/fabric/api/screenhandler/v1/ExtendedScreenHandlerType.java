// Stand-in for Fabric's ExtendedScreenHandlerType: a menu type whose client menu is built from open
// data that travels through the type's codec.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ExtendedScreenHandlerType<T extends class_1703, D> extends class_3917<T> {
    @FunctionalInterface
    public interface ExtendedFactory<T, D> {
        T create(int syncId, class_1661 inventory, D data);
    }

    private final class_9139<? super class_9129, D> codec;

    public ExtendedScreenHandlerType(ExtendedFactory<T, D> factory, class_9139<? super class_9129, D> codec) {
        super((id, inventory, buf) -> factory.create(id, inventory, codec.decode(buf)));
        this.codec = codec;
    }

    public class_9139<? super class_9129, D> getPacketCodec() {
        return codec;
    }
}
