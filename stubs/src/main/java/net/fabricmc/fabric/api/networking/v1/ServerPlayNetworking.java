// Stand-in for Fabric's ServerPlayNetworking: receivers of client-to-server payloads.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return MinecraftServer.registerReceiver(type, (player, payload) -> handler.receive(payload, new Context() {
            @Override
            public MinecraftServer server() {
                return player.server();
            }

            @Override
            public class_3222 player() {
                return player;
            }
        }));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Offers only the server and the player; Fabric's context also has a response sender.
     */
    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
