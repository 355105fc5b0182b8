// Stand-in for NeoForge's PacketDistributor: sends payloads, written with their registered codecs,
// to the integrated server.
package net.neoforged.neoforge.network;

import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(class_8710 payload, class_8710... payloads) {
        MinecraftServer server = class_310.method_1551().server();
        server.receive(server.player(), payload);
        for (class_8710 next : payloads) {
            server.receive(server.player(), next);
        }
    }
}
