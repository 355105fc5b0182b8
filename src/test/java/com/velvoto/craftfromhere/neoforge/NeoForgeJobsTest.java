/*
 * Plays the mod end to end on a scripted NeoForge game host. Before each test a fresh Main is
 * built; the test then sends it text actions (placing blocks, filling slots, pressing keys,
 * clicking, running commands) and checks the screen, chest or config that results. All tests share
 * one temporary game folder, so a config file written in one test is still on disk for the next.
 */
package com.velvoto.craftfromhere.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvoto.craftfromhere.client.CraftFromHereScreen;
import com.velvoto.craftfromhere.config.CraftFromHereConfig;
import com.velvoto.craftfromhere.menu.CraftFromHereMenu;
import com.velvoto.craftfromhere.neoforge.config.NeoForgeConfig;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's jobs under the NeoForge stand-in, played through the host as a player does. */
class NeoForgeJobsTest {
    /**
     * Static, so JUnit makes one folder for the whole class rather than one per test.
     */
    @TempDir
    static Path dir;

    private Main game;

    @BeforeEach
    void start() {
        // Host output goes to a buffer that is never read, which keeps the test log quiet.
        game = new Main("neoforge", dir, new PrintStream(new ByteArrayOutputStream()));
    }

    private void play(String... actions) {
        for (String action : actions) {
            game.run(action);
        }
    }

    private static class_1799 stack(String item, int count) {
        return new class_1799(class_1802.byId(item), count);
    }

    private class_1263 chest() {
        return (class_1263) class_310.method_1551().server().level().method_8321(new class_2338(1, 0, 0));
    }

    @Test
    void openKeyOpensTheScreenWithTheSizeAndIconFromTheServer() {
        play("place 1 0 0 barrel 45", "put 1 0 0 40 coal 3", "use 1 0 0", "key c");
        CraftFromHereScreen screen = assertInstanceOf(CraftFromHereScreen.class, class_310.method_1551().screen);
        CraftFromHereMenu menu = screen.method_17577();
        assertEquals(45, menu.sourceSize());
        assertTrue(menu.sourceIcon().method_31574(class_1802.byId("barrel")));
        assertEquals(3, menu.countInSource(menu.sourceContainer().method_5438(40)));
    }

    @Test
    void rightClickOnTheResultCraftsIntoTheChestAndTheSortKeySortsIt() {
        play("place 1 0 0 chest", "put 1 0 0 0 stick 2", "put 1 0 0 5 oak_log 2", "use 1 0 0", "key c",
                "click 150 135", "recipe oak_planks", "slot 0 right");
        // One craft uses one of the two logs and makes 4 planks; slot 0 already holds the sticks,
        // so the planks are expected in slot 1.
        assertEquals(stack("oak_planks", 4), chest().method_5438(1));

        // After sorting, the order is oak_log, oak_planks, stick, which is their id order, and the
        // leftover log has moved out of slot 5.
        play("key r");
        assertEquals(List.of(stack("oak_log", 1), stack("oak_planks", 4), stack("stick", 2)),
                List.of(chest().method_5438(0), chest().method_5438(1), chest().method_5438(2)));
    }

    @Test
    void commandTurnsTheRequirementOffAndTheTomlKeepsIt() throws Exception {
        play("cmd craftfromhere requireCraftingTable false");
        assertFalse(CraftFromHereConfig.requireCraftingTable());
        Path file = dir.resolve("config/craftfromhere-common.toml");
        assertTrue(Files.readString(file).contains("requireCraftingTable = false"));

        play("cmd craftfromhere requireCraftingTable true");
        // The command has just set true, then the file is overwritten by hand; reloading it must
        // replace the value the command set.
        Files.writeString(file, "requireCraftingTable = false\n");
        NeoForgeConfig.SPEC.load(file);
        assertFalse(CraftFromHereConfig.requireCraftingTable());
    }
}
