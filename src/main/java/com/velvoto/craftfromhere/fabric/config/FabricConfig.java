/*
 * Stores the "require crafting table" setting in craftfromhere.properties under Fabric's config
 * folder. init loads the file, or writes defaults if the file is missing. It then makes the shared
 * config read the live field and lets the command change the field and save it at once.
 */
package com.velvoto.craftfromhere.fabric.config;

import com.velvoto.craftfromhere.command.CraftFromHereCommand;
import com.velvoto.craftfromhere.config.CraftFromHereConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public class FabricConfig {
    private static boolean requireCraftingTable = true;

    public static void init() {
        load();
        // The supplier reads the field on every call, so a value set by the command takes effect
        // without reloading.
        CraftFromHereConfig.setRequireCraftingTableSupplier(() -> requireCraftingTable);
        CraftFromHereCommand.setConfigSetter(val -> {
            requireCraftingTable = val;
            save();
        });
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("craftfromhere.properties");
    }

    private static void load() {
        Path path = getConfigPath();
        if (Files.exists(path)) {
            try (InputStream is = Files.newInputStream(path)) {
                Properties props = new Properties();
                props.load(is);
                // parseBoolean yields true only for "true" in any case, so "yes" or "1" turns the
                // setting off; a missing key gives true.
                requireCraftingTable = Boolean.parseBoolean(props.getProperty("requireCraftingTable", "true"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            save(); // Save defaults immediately so the file exists
        }
    }

    private static void save() {
        try (OutputStream os = Files.newOutputStream(getConfigPath())) {
            Properties props = new Properties();
            props.setProperty("requireCraftingTable", String.valueOf(requireCraftingTable));
            props.store(os, "Craft From Here Configuration");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
