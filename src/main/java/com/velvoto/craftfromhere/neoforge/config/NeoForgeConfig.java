/*
 * Builds a NeoForge config spec holding one boolean, requireCraftingTable, which defaults to true.
 * init then connects it to shared code: reads go through a supplier, and the command's setter
 * writes the new value and saves the spec.
 */
package com.velvoto.craftfromhere.neoforge.config;

import com.velvoto.craftfromhere.command.CraftFromHereCommand;
import com.velvoto.craftfromhere.config.CraftFromHereConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class NeoForgeConfig {

    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue REQUIRE_CRAFTING_TABLE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment("Craft From Here configuration settings");

        REQUIRE_CRAFTING_TABLE = builder
                .comment(
                        "When true, the player must carry a Crafting Table in their inventory to use Craft From Here.",
                        "When false, Craft From Here can be opened directly from any supported container without a Crafting Table.")
                .define("requireCraftingTable", true);

        SPEC = builder.build();
    }

    private NeoForgeConfig() {}

    public static void init() {
        CraftFromHereConfig.setRequireCraftingTableSupplier(REQUIRE_CRAFTING_TABLE::get);
        CraftFromHereCommand.setConfigSetter(val -> {
            REQUIRE_CRAFTING_TABLE.set(val);
            // Saving right after set writes the change to the config file, so it is not only held
            // in memory.
            SPEC.save();   // persist immediately
        });
    }
}
