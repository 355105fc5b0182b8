/*
 * Opens the craft-from-here menu for a player whose current menu is of a supported type, using the
 * first non-player container in that menu as the item source. openCrafting checks the optional
 * crafting-table requirement, finds the source, and resolves its icon. It then checks the player's
 * access to the source and its size bound. Finally it passes a menu factory, the size and the
 * icon's registry id to MenuOpenBridge.
 */
package com.velvoto.craftfromhere.menu;

import com.velvoto.craftfromhere.config.CraftFromHereConfig;
import com.velvoto.craftfromhere.network.OpenCraftingPayload;

import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1733;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_747;

public final class OpenContainerResolver {
    private OpenContainerResolver() {
    }

    public static void openCrafting(class_3222 player) {
        // When the config requires it, the call silently does nothing unless some slot holds
        // class_1802.field_8465.
        if (CraftFromHereConfig.requireCraftingTable()
                && !hasCraftingTable(player.method_31548())) {
            return;
        }
        Optional<class_1263> resolved = resolveSupportedSource(player);
        if (resolved.isEmpty()) {
            player.method_7353(class_2561.method_43471(
                            "message.craftfromhere.unsupported_container"),
                    true);
            return;
        }
        class_1263 source = resolved.get();
        class_1799 sourceIcon = SourceIconResolver.resolve(source);

        // A container that method_5443 rejects for this player ends the call without a message.
        if (!source.method_5443(player)) {
            return;
        }

        int sourceSize = source.method_5439();
        // Sizes outside 1..MAX_SOURCE_SLOTS get the same message as an unsupported container and
        // nothing opens.
        if (sourceSize <= 0 || sourceSize > OpenCraftingPayload.MAX_SOURCE_SLOTS) {
            player.method_7353(class_2561.method_43471(
                            "message.craftfromhere.unsupported_container"),
                    true);
            return;
        }

        // The factory captures source and sourceIcon, so each menu it builds reads this same
        // container.
        class_747 provider = new class_747(
                (containerId, inventory, menuPlayer) ->
                        new CraftFromHereMenu(containerId, inventory, source, sourceIcon),
                class_2561.method_43471("container.craftfromhere.title"));

        MenuOpenBridge.open(
                player,
                provider,
                new CraftFromHereOpenData(
                        sourceSize,
                        SourceIconResolver.registryId(sourceIcon)));
    }

    public static boolean isSupportedMenu(class_1703 menu) {
        // Only class_1707 and class_1733 menus count.
        return menu instanceof class_1707 || menu instanceof class_1733;
    }

    /**
     * Walks the menu's slots in order and returns the container of the first one that isn't the
     * player's inventory.
     */
    private static Optional<class_1263> resolveSupportedSource(class_3222 player) {
        class_1703 menu = player.field_7512;
        if (!isSupportedMenu(menu)) {
            return Optional.empty();
        }
        class_1661 playerInventory = player.method_31548();
        for (class_1735 slot : menu.field_7761) {
            if (slot.field_7871 != playerInventory) {
                return Optional.of(slot.field_7871);
            }
        }
        return Optional.empty();
    }

    public static boolean hasCraftingTable(class_1661 inventory) {
        // Any one matching item in any slot is enough.
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (inventory.method_5438(slot).method_31574(class_1802.field_8465)) {
                return true;
            }
        }
        return false;
    }
}
