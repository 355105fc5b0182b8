package com.velvoto.craftfromhere.client;

import com.velvoto.craftfromhere.menu.OpenContainerResolver;
import com.velvoto.craftfromhere.network.NetworkHelper;
import com.velvoto.craftfromhere.network.OpenCraftingPayload;
import com.velvoto.craftfromhere.network.SortSourcePayload;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;

/**
 * Screen hooks shared by both loaders: the open hint and the two keys.
 */
public final class ClientGameEvents {
    /**
     * The last container screen initialised whose menu Craft From Here opens from, or null. Only
     * that screen shows the hint and takes the open key.
     */
    private static class_437 supportedScreen;

    private ClientGameEvents() {
    }

    public static void onScreenInitContainer(class_465<?> screen) {
        if (OpenContainerResolver.isSupportedMenu(screen.method_17577())) supportedScreen = screen;
    }

    /**
     * Draws a one-line hint naming the open key at the screen's bottom-left.
     */
    public static void onScreenRenderPostScreen(class_437 screen, class_332 graphics) {
        if (screen != supportedScreen) return;
        class_2561 hint = class_2561.method_43469("gui.craftfromhere.open_hint",
                ModKeyMappings.OPEN_FROM_CONTAINER.method_16007());
        graphics.method_51439(class_310.method_1551().field_1772, hint, 4, screen.field_22790 - 12, 0xFFFFFF, true);
    }

    /**
     * Returns false for a key used here, so the screen does not see it, and true otherwise.
     */
    public static boolean handleKeyPress(class_437 screen, int keyCode, int scanCode) {
        if (screen == supportedScreen && ModKeyMappings.OPEN_FROM_CONTAINER.method_1417(keyCode, scanCode)) {
            NetworkHelper.sendToServer(OpenCraftingPayload.INSTANCE);
            return false;
        }
        if (screen instanceof CraftFromHereScreen && ModKeyMappings.SORT_CONTAINER.method_1417(keyCode, scanCode)) {
            NetworkHelper.sendToServer(SortSourcePayload.INSTANCE);
            return false;
        }
        return true;
    }
}
