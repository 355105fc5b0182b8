// Stand-in for Minecraft's MenuScreens: the screen each menu type opens in.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    @FunctionalInterface
    public interface Constructor<M extends class_1703, U extends class_437> {
        U create(M menu, class_1661 inventory, class_2561 title);
    }

    private static final Map<class_3917<?>, Constructor<?, ?>> SCREENS = new HashMap<>();

    static {
        method_17542(class_3917.CHEST, class_476::new);
        method_17542(class_3917.SHULKER_BOX, class_495::new);
    }

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, Constructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    @SuppressWarnings("unchecked")
    public static class_437 create(class_3917<?> type, class_1703 menu, class_1661 inventory, class_2561 title) {
        // An unregistered type throws NullPointerException here; Minecraft's MenuScreens logs a
        // warning and opens nothing.
        return ((Constructor<class_1703, ?>) SCREENS.get(type)).create(menu, inventory, title);
    }
}
