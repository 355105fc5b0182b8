// Stand-in for NeoForge's IContainerFactory.
package net.neoforged.neoforge.network;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_9129;

/**
 * It lacks NeoForge's two-argument create overload.
 */
@FunctionalInterface
public interface IContainerFactory<T extends class_1703> {
    T create(int containerId, class_1661 inventory, class_9129 data);
}
