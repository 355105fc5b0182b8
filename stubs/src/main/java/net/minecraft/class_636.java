// Stand-in for Minecraft's MultiPlayerGameMode: what the client asks of the server's open menu
// (slot clicks, menu buttons, recipe placements, closing), done at the server's next tick if that
// menu is still open there.
package net.minecraft;

import java.util.function.BiConsumer;
import net.minecraft.server.MinecraftServer;

public class class_636 {
    private final MinecraftServer server;

    public class_636(MinecraftServer server) {
        this.server = server;
    }

    public void method_2900(int containerId, int buttonId) {
        onServer(containerId, (menu, player) -> menu.method_7604(player, buttonId));
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, class_1713 type) {
        onServer(containerId, (menu, player) -> menu.clicked(slotId, button, type, player));
    }

    /** The server places its own recipe of that id. */
    public void handlePlaceRecipe(int containerId, class_8786<?> recipe, boolean craftAll) {
        onServer(containerId, (menu, player) -> {
            if (menu instanceof class_1729<?, ?> bookMenu) {
                server.level().method_8433().byId(recipe.comp_1932()).ifPresent(holder -> bookMenu.method_17697(craftAll, holder, player));
            }
        });
    }

    public void handleContainerClose(int containerId) {
        onServer(containerId, (menu, player) -> player.closeContainer());
    }

    private void onServer(int containerId, BiConsumer<class_1703, class_3222> action) {
        server.execute(() -> {
            class_3222 player = server.player();
            if (player.field_7512.field_7763 == containerId) {
                action.accept(player.field_7512, player);
            }
        });
    }
}
