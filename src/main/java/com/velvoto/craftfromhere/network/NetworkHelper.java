/*
 * Holds a static send hook that drops every payload until setClientSender installs a sender;
 * passing null keeps the current one.
 */
package com.velvoto.craftfromhere.network;

import java.util.function.Consumer;

import net.minecraft.class_8710;

public final class NetworkHelper {
    private static Consumer<class_8710> clientSender = payload -> {
    };

    private NetworkHelper() {
    }

    public static void setClientSender(Consumer<class_8710> sender) {
        if (sender != null) {
            clientSender = sender;
        }
    }

    public static void sendToServer(class_8710 payload) {
        clientSender.accept(payload);
    }
}
