// Stand-in for NeoForge's IMenuTypeExtension: a menu type whose client menu is built from the extra
// data the server wrote with openMenu(provider, extraData).
package net.neoforged.neoforge.common.extensions;

import net.minecraft.class_1703;
import net.minecraft.class_3917;
import net.neoforged.neoforge.network.IContainerFactory;

public interface IMenuTypeExtension {
    static <T extends class_1703> class_3917<T> create(IContainerFactory<T> factory) {
        return new class_3917<>(factory::create);
    }
}
