package com.velvoto.craftfromhere.config;

import java.util.function.BooleanSupplier;

/**
 * Shared configuration for Craft From Here.
 * Uses a supplier so platform-specific config can provide its own value.
 */
public final class CraftFromHereConfig {

    /**
     * Defaults to true until a platform installs its own supplier, so a read before setup still
     * requires a crafting table.
     */
    private static BooleanSupplier requireCraftingTableSupplier = () -> true;

    private CraftFromHereConfig() {
    }

    /**
     * Sets the supplier for the "require crafting table" config.
     * A null supplier is ignored.
     */
    public static void setRequireCraftingTableSupplier(BooleanSupplier supplier) {
        if (supplier != null) {
            requireCraftingTableSupplier = supplier;
        }
    }

    /**
     * Whether a crafting table is required. Defaults to true.
     */
    public static boolean requireCraftingTable() {
        // The supplier runs on every call, so later changes behind it take effect without
        // installing it again.
        return requireCraftingTableSupplier.getAsBoolean();
    }
}
