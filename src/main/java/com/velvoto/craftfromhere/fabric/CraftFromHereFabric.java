/*
 * Wires the mod into Fabric on the server side. It loads the config, registers the crafting menu
 * type and installs a bridge that opens it together with its open data. It then registers the
 * three client-to-server payloads with server handlers and adds the command. The payload handlers
 * act on the sender's menu only when that menu is a CraftFromHereMenu, so requests that arrive
 * after the menu has closed do nothing.
 */
package com.velvoto.craftfromhere.fabric;

import com.velvoto.craftfromhere.command.CraftFromHereCommand;
import com.velvoto.craftfromhere.fabric.config.FabricConfig;
import com.velvoto.craftfromhere.menu.CraftFromHereMenu;
import com.velvoto.craftfromhere.menu.CraftFromHereOpenData;
import com.velvoto.craftfromhere.menu.MenuOpenBridge;
import com.velvoto.craftfromhere.menu.OpenContainerResolver;
import com.velvoto.craftfromhere.network.CraftOutputPayload;
import com.velvoto.craftfromhere.network.OpenCraftingPayload;
import com.velvoto.craftfromhere.network.SortSourcePayload;
import com.velvoto.craftfromhere.registry.ModMenus;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public final class CraftFromHereFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Runs first so the config supplier and the command's setter are in place before the
        // command is registered at the end.
        FabricConfig.init();

        // Register menu type with an extended screen handler that carries the open data
        class_3917<CraftFromHereMenu> fabricMenuType = class_2378.method_10230(
            class_7923.field_41187,
            ModMenus.ID,
            new ExtendedScreenHandlerType<CraftFromHereMenu, CraftFromHereOpenData>(
                (containerId, playerInventory, openData) -> CraftFromHereMenu.fromOpenData(containerId, playerInventory, openData),
                CraftFromHereOpenData.STREAM_CODEC
            )
        );
        // Shared code and the client initializer read the menu type through
        // ModMenus.getSupplier(), so this must be set before anything asks for it.
        ModMenus.setFabricSupplier(() -> fabricMenuType);
        // Shared code opens the menu through this bridge: the provider builds the server-side menu
        // and supplies the title, while data is sent with the extended factory and decoded by
        // CraftFromHereOpenData.STREAM_CODEC into CraftFromHereMenu.fromOpenData on the client.
        MenuOpenBridge.setOpener((player, provider, data) -> player.method_17355(new ExtendedScreenHandlerFactory<CraftFromHereOpenData>() {
            @Override
            public CraftFromHereOpenData getScreenOpeningData(class_3222 serverPlayer) {
                // Returns the same data object captured for this one open call, so each opening
                // carries its own data.
                return data;
            }

            @Override
            public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
                return provider.createMenu(containerId, inventory, player);
            }

            @Override
            public class_2561 method_5476() {
                return provider.method_5476();
            }
        }));

        // Register payload types
        PayloadTypeRegistry.playC2S().register(OpenCraftingPayload.TYPE, OpenCraftingPayload.STREAM_CODEC);
        // All three payloads travel only from client to server, so they are registered only for
        // that direction.
        PayloadTypeRegistry.playC2S().register(CraftOutputPayload.TYPE, CraftOutputPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SortSourcePayload.TYPE, SortSourcePayload.STREAM_CODEC);

        // Register server-side packet receivers
        ServerPlayNetworking.registerGlobalReceiver(OpenCraftingPayload.TYPE, (payload, context) -> {
            // The payload has no fields to read; the player who sent it is what
            // OpenContainerResolver.openCrafting works from.
            context.server().execute(() -> OpenContainerResolver.openCrafting(context.player()));
        });
        ServerPlayNetworking.registerGlobalReceiver(CraftOutputPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                // If field_7512 is not a CraftFromHereMenu, for example because the player closed
                // it before the packet arrived, the request is dropped without reply.
                if (context.player().field_7512 instanceof CraftFromHereMenu menu) {
                    // The toSource flag selects where crafted items go: true sends them to
                    // SOURCE_CONTAINER, false to PLAYER_INVENTORY.
                    CraftFromHereMenu.OutputDestination dest = payload.toSource()
                        ? CraftFromHereMenu.OutputDestination.SOURCE_CONTAINER
                        : CraftFromHereMenu.OutputDestination.PLAYER_INVENTORY;
                    // craftAll is passed through unchanged, so the menu decides how many crafts
                    // one request makes.
                    menu.craftCurrentResult(context.player(), dest, payload.craftAll());
                }
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(SortSourcePayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                if (context.player().field_7512 instanceof CraftFromHereMenu menu) {
                    menu.sortSource(context.player());
                }
            });
        });

        // Register command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The dispatcher comes from each firing of the registration event, so the command is
            // added to every dispatcher Fabric builds.
            CraftFromHereCommand.register(dispatcher);
        });
    }
}
