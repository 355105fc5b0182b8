// Stand-in for Fabric's ClientPlayNetworking: sends a payload, written with its registered codec,
// to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static void send(class_8710 payload) {
        MinecraftServer server = class_310.method_1551().server();
        server.receive(server.player(), payload);
    }
}
