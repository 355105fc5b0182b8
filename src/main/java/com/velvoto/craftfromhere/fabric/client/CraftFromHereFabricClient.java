/*
 * Sets up the client side of the mod. It gives shared code a way to send payloads, attaches the
 * screen to the menu type registered by the common initializer, and registers the two key
 * mappings. Each time a screen initializes, it adds render and key hooks to that screen that hand
 * off to ClientGameEvents.
 */
package com.velvoto.craftfromhere.fabric.client;

import com.velvoto.craftfromhere.client.ClientGameEvents;
import com.velvoto.craftfromhere.client.CraftFromHereScreen;
import com.velvoto.craftfromhere.client.ModKeyMappings;
import com.velvoto.craftfromhere.network.NetworkHelper;
import com.velvoto.craftfromhere.registry.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.class_3929;
import net.minecraft.class_465;

public final class CraftFromHereFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Shared networking code sends its payloads through this function, so it must be set
        // before any key or button triggers a send.
        NetworkHelper.setClientSender(ClientPlayNetworking::send);

        // Register screen for our menu
        class_3929.method_17542(
            ModMenus.getSupplier().get(),
            (menu, inventory, title) -> new CraftFromHereScreen(menu, inventory, title)
        );

        // Register keybinds
        KeyBindingHelper.registerKeyBinding(ModKeyMappings.OPEN_FROM_CONTAINER);
        KeyBindingHelper.registerKeyBinding(ModKeyMappings.SORT_CONTAINER);

        // Register keyboard and screen render events per screen
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // Only container screens get the extra setup; the render and key hooks below are added
            // to every screen.
            if (screen instanceof class_465<?> containerScreen) {
                ClientGameEvents.onScreenInitContainer(containerScreen);
            }
            ScreenEvents.afterRender(screen).register((renderedScreen, graphics, mouseX, mouseY, tickDelta) -> {
                ClientGameEvents.onScreenRenderPostScreen(renderedScreen, graphics);
            });
            ScreenKeyboardEvents.allowKeyPress(screen).register((keyScreen, keyCode, scanCode, modifiers) -> {
                // Returning false from allowKeyPress stops the screen from handling the key, so
                // ClientGameEvents.handleKeyPress decides whether a press it used is consumed.
                return ClientGameEvents.handleKeyPress(keyScreen, keyCode, scanCode);
            });
        });
    }
}
