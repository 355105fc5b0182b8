// Stand-in for Fabric's PayloadTypeRegistry: the codec each client-to-server payload travels by.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    /**
     * Returns nothing; Fabric's register returns the payload type it records.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        @SuppressWarnings("unchecked")
        class_9139<? super class_9129, T> playCodec = (class_9139<? super class_9129, T>) codec;
        MinecraftServer.registerCodec(id, playCodec);
    }
}
