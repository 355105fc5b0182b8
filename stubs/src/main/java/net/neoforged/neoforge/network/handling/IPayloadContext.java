// Stand-in for NeoForge's IPayloadContext.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.class_1657;

/**
 * It lacks NeoForge's reply and disconnect.
 */
public interface IPayloadContext {
    CompletableFuture<Void> enqueueWork(Runnable task);

    class_1657 player();
}
