// Stand-in for NeoForge's PayloadRegistrar: client-to-server payloads, their codecs and handlers.
package net.neoforged.neoforge.network.registration;

import java.util.concurrent.CompletableFuture;
import net.minecraft.class_1657;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Only play-to-server payloads are handled here, while NeoForge also registers client-bound ones.
 */
public class PayloadRegistrar {
    public <T extends class_8710> PayloadRegistrar playToServer(class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec, IPayloadHandler<T> handler) {
        MinecraftServer.registerCodec(type, codec);
        MinecraftServer.registerReceiver(type, (player, payload) -> handler.handle(payload, new IPayloadContext() {
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                CompletableFuture<Void> done = new CompletableFuture<>();
                // If the task throws, this future never completes, whereas NeoForge's completes
                // exceptionally.
                player.server().execute(() -> {
                    task.run();
                    done.complete(null);
                });
                return done;
            }

            @Override
            public class_1657 player() {
                return player;
            }
        }));
        return this;
    }
}
