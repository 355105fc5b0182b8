/*
 * Holds per-loader menu-type suppliers alongside the craftfromhere:craft_from_here ID constant.
 * getSupplier works only after a setter has run: it returns the Fabric supplier first, then the
 * NeoForge one, and throws IllegalStateException when both are null.
 */
package com.velvoto.craftfromhere.registry;

import com.velvoto.craftfromhere.menu.CraftFromHereMenu;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_3917;

public final class ModMenus {
    public static final class_2960 ID = class_2960.method_60655("craftfromhere", "craft_from_here");

    private static Supplier<class_3917<CraftFromHereMenu>> fabricSupplier;
    private static Supplier<class_3917<CraftFromHereMenu>> neoforgeSupplier;

    private ModMenus() {
    }

    public static void setFabricSupplier(Supplier<class_3917<CraftFromHereMenu>> supplier) {
        fabricSupplier = supplier;
    }

    public static void setNeoForgeSupplier(Supplier<class_3917<CraftFromHereMenu>> supplier) {
        neoforgeSupplier = supplier;
    }

    /**
     * When both are set, the Fabric supplier wins; a setter called with null clears its supplier.
     */
    public static Supplier<class_3917<CraftFromHereMenu>> getSupplier() {
        if (fabricSupplier != null) {
            return fabricSupplier;
        }

        if (neoforgeSupplier != null) {
            return neoforgeSupplier;
        }

        throw new IllegalStateException("ModMenus not initialized for this loader!");
    }
}
