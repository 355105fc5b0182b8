/*
 * Holds one global Opener that open delegates to. open throws IllegalStateException until
 * setOpener has been called, and a later setOpener replaces the earlier opener.
 */
package com.velvoto.craftfromhere.menu;

import java.util.Objects;

import net.minecraft.class_3222;
import net.minecraft.class_3908;

public final class MenuOpenBridge {
    private static Opener opener;

    private MenuOpenBridge() {
    }

    public static void setOpener(Opener value) {
        // A null opener is rejected with a NullPointerException.
        opener = Objects.requireNonNull(value, "value");
    }

    public static void open(class_3222 player, class_3908 provider, CraftFromHereOpenData data) {
        if (opener == null) {
            throw new IllegalStateException("MenuOpenBridge was not initialized by the active loader");
        }
        opener.open(player, provider, data);
    }

    @FunctionalInterface
    public interface Opener {
        void open(class_3222 player, class_3908 provider, CraftFromHereOpenData data);
    }
}
