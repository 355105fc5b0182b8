/*
 * Connects the mod to NeoForge by registering the menu type and passing platform hooks to shared
 * code: the menu supplier, the menu opener, the config accessors and, on the client, the packet
 * sender. It also registers three client-to-server payloads. The constructor runs at load with the
 * mod bus, and registerPayloads runs later when the payload registration event fires. On the
 * client, ClientEvents forwards screen init, render and key events to ClientGameEvents, while
 * ClientModEvents binds the menu to its screen and registers two key mappings.
 */
package com.velvoto.craftfromhere.neoforge;

import com.velvoto.craftfromhere.client.ClientGameEvents;
import com.velvoto.craftfromhere.client.CraftFromHereScreen;
import com.velvoto.craftfromhere.client.ModKeyMappings;
import com.velvoto.craftfromhere.command.CraftFromHereCommand;
import com.velvoto.craftfromhere.menu.CraftFromHereMenu;
import com.velvoto.craftfromhere.menu.CraftFromHereOpenData;
import com.velvoto.craftfromhere.menu.MenuOpenBridge;
import com.velvoto.craftfromhere.menu.OpenContainerResolver;
import com.velvoto.craftfromhere.neoforge.config.NeoForgeConfig;
import com.velvoto.craftfromhere.network.CraftOutputPayload;
import com.velvoto.craftfromhere.network.NetworkHelper;
import com.velvoto.craftfromhere.network.OpenCraftingPayload;
import com.velvoto.craftfromhere.network.SortSourcePayload;
import com.velvoto.craftfromhere.registry.ModMenus;

import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_465;
import net.minecraft.class_7924;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("craftfromhere")
public final class CraftFromHereNeoForge {
    /**
     * Menu types in the mod's namespace; entries only resolve after this register is attached to
     * the mod bus in the constructor.
     */
    private static final DeferredRegister<class_3917<?>> MENUS =
            DeferredRegister.create(class_7924.field_41207, "craftfromhere");

    /**
     * The factory builds the client-side menu with CraftFromHereMenu::fromNetwork, which receives
     * the extra data written when the server opens the menu.
     */
    public static final DeferredHolder<class_3917<?>, class_3917<CraftFromHereMenu>> CRAFT_FROM_HERE_MENU =
            MENUS.register("craft_from_here", () ->
                    IMenuTypeExtension.create(CraftFromHereMenu::fromNetwork));

    public CraftFromHereNeoForge(IEventBus modBus, ModContainer modContainer) {
        MENUS.register(modBus);
        // Passing a method reference defers the holder lookup until the supplier is called,
        // instead of resolving it during construction.
        ModMenus.setNeoForgeSupplier(CRAFT_FROM_HERE_MENU::get);
        // The open data is written into the extra-data buffer with
        // CraftFromHereOpenData.STREAM_CODEC, so the client-side factory can rebuild the menu from
        // it.
        MenuOpenBridge.setOpener((player, provider, data) -> player.openMenu(provider,
                buffer -> CraftFromHereOpenData.STREAM_CODEC.encode(buffer, data)));
        modBus.addListener(CraftFromHereNeoForge::registerPayloads);

        // Register config
        NeoForgeConfig.init();
        modContainer.registerConfig(ModConfig.Type.COMMON, NeoForgeConfig.SPEC);

        // Register commands
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent e) ->
                CraftFromHereCommand.register(e.getDispatcher()));
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Client and server must register the same version string, here "1", for these payloads to
        // be accepted.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                OpenCraftingPayload.TYPE,
                OpenCraftingPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        OpenContainerResolver.openCrafting((class_3222) context.player())));
        registrar.playToServer(
                CraftOutputPayload.TYPE,
                CraftOutputPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    class_3222 player = (class_3222) context.player();
                    // The handler only acts when player.field_7512 is a CraftFromHereMenu.
                    // Otherwise the packet is dropped without effect.
                    if (player.field_7512 instanceof CraftFromHereMenu menu) {
                        // If toSource() is true the result goes to SOURCE_CONTAINER; if false it
                        // goes to PLAYER_INVENTORY. craftAll is passed through unchanged.
                        CraftFromHereMenu.OutputDestination dest = payload.toSource()
                                ? CraftFromHereMenu.OutputDestination.SOURCE_CONTAINER
                                : CraftFromHereMenu.OutputDestination.PLAYER_INVENTORY;
                        menu.craftCurrentResult(player, dest, payload.craftAll());
                    }
                }));
        registrar.playToServer(
                SortSourcePayload.TYPE,
                SortSourcePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    class_3222 player = (class_3222) context.player();
                    // The same menu check as above applies, so sorting only happens while this
                    // menu is open.
                    if (player.field_7512 instanceof CraftFromHereMenu menu) {
                        menu.sortSource(player);
                    }
                }));
    }

    // ── Client-side NeoForge event subscribers ────────────────────────────────

    @EventBusSubscriber(modid = "craftfromhere", value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void onScreenInit(ScreenEvent.Init.Post event) {
            // Only screens that are class_465 instances are forwarded for init handling.
            if (event.getScreen() instanceof class_465<?> containerScreen) {
                ClientGameEvents.onScreenInitContainer(containerScreen);
            }
        }

        @SubscribeEvent
        public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
            // Every screen is forwarded, whatever its type; ClientGameEvents decides what to draw.
            ClientGameEvents.onScreenRenderPostScreen(event.getScreen(), event.getGuiGraphics());
        }

        @SubscribeEvent
        public static void onScreenKey(ScreenEvent.KeyPressed.Pre event) {
            // A false return cancels the key event, which stops the screen's own handling of that
            // key. A true return lets it proceed normally.
            if (!ClientGameEvents.handleKeyPress(event.getScreen(),
                    event.getKeyCode(), event.getScanCode()))
                event.setCanceled(true);
        }
    }

    @EventBusSubscriber(modid = "craftfromhere", value = Dist.CLIENT,
                        bus = EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void registerMenuScreens(RegisterMenuScreensEvent event) {
            // This links the registered menu type to CraftFromHereScreen, so opening the menu on
            // the client shows that screen.
            event.register(CRAFT_FROM_HERE_MENU.get(),
                    (menu, inventory, title) -> new CraftFromHereScreen(menu, inventory, title));
        }

        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(ModKeyMappings.OPEN_FROM_CONTAINER);
            event.register(ModKeyMappings.SORT_CONTAINER);
            // The sender uses PacketDistributor.sendToServer, so it is installed in this
            // client-only subscriber.
            NetworkHelper.setClientSender(pkt -> PacketDistributor.sendToServer(pkt));
        }
    }
}
