/*
 * Loads the mod through its Fabric main entry points and drives a MinecraftServer directly: tests
 * place blocks, deliver payloads, tick, and then check menus, containers and outgoing packets. The
 * entry points run once per class, with the game directory set first, so the config file lands
 * under the temporary directory. Each test gets a new server, registers commands on it and sets
 * requireCraftingTable back to true, because the config is static and some tests turn it off.
 * Helpers place filled chests, open Craft From Here over one, look up recipes, and sum an item
 * over a container or over the nine grid slots, or read the chat text drained from the player's
 * connection.
 */
package com.velvoto.craftfromhere.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.velvoto.craftfromhere.config.CraftFromHereConfig;
import com.velvoto.craftfromhere.fabric.config.FabricConfig;
import com.velvoto.craftfromhere.menu.CraftFromHereMenu;
import com.velvoto.craftfromhere.menu.CraftFromHereOpenData;
import com.velvoto.craftfromhere.nearby.NearbyMaterialScanner;
import com.velvoto.craftfromhere.network.CraftOutputPayload;
import com.velvoto.craftfromhere.network.OpenCraftingPayload;
import com.velvoto.craftfromhere.network.SortSourcePayload;
import io.netty.buffer.Unpooled;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.StorageBlockEntity;
import net.minecraft.class_1263;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2695;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3944;
import net.minecraft.class_7157;
import net.minecraft.class_7439;
import net.minecraft.class_8786;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's server jobs, loaded through its Fabric entry point on the stand-in server. */
class FabricServerJobsTest {
    @TempDir
    static Path gameDir;

    private MinecraftServer server;
    private class_3222 player;

    @BeforeAll
    static void loadMod() {
        // Set before the entry points run, so that the config file is read from and written to the
        // temporary directory.
        FabricLoader.getInstance().setGameDir(gameDir);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer();
        player = server.player();
        // Commands are registered anew on each server, and the next line resets the shared config
        // that earlier tests may have changed.
        CommandRegistrationCallback.EVENT.invoker().register(server.commands(), new class_7157(), class_2170.class_5364.INTEGRATED);
        server.runCommand("craftfromhere requireCraftingTable true");
    }

    private static class_1799 stack(String item, int count) {
        return new class_1799(class_1802.byId(item), count);
    }

    private StorageBlockEntity chest(int x, int size, class_1799... items) {
        StorageBlockEntity chest = (StorageBlockEntity) server.place(new class_2338(x, 0, 0), "chest", size);
        for (int slot = 0; slot < items.length; slot++) {
            chest.method_5447(slot, items[slot]);
        }
        return chest;
    }

    private CraftFromHereMenu openOver(StorageBlockEntity chest) {
        server.use(chest.pos());
        // A received payload only takes effect on the next tick, which is why each helper ticks
        // after it.
        server.receive(player, OpenCraftingPayload.INSTANCE);
        server.tick();
        return assertInstanceOf(CraftFromHereMenu.class, player.field_7512);
    }

    private class_8786<?> recipe(String id) {
        return server.level().method_8433().byId(class_2960.method_60656(id)).orElseThrow();
    }

    private static int count(class_1263 container, String item) {
        int total = 0;
        for (int slot = 0; slot < container.method_5439(); slot++) {
            if (container.method_5438(slot).method_31574(class_1802.byId(item))) {
                total += container.method_5438(slot).method_7947();
            }
        }
        return total;
    }

    private static int grid(CraftFromHereMenu menu, String item) {
        int total = 0;
        // Menu slots 1 to 9 are the crafting grid; slot 0 is the result.
        for (int slot = 1; slot <= 9; slot++) {
            if (menu.method_7611(slot).method_7677().method_31574(class_1802.byId(item))) {
                total += menu.method_7611(slot).method_7677().method_7947();
            }
        }
        return total;
    }

    private List<String> messages() {
        // drain empties the outbox, so each call returns only the messages sent since the last
        // drain.
        return player.field_13987.drain().stream().filter(class_7439.class::isInstance)
                .map(packet -> ((class_7439) packet).content().getString()).toList();
    }

    @Test
    void openPayloadOpensTheMenuOverTheOpenChest() {
        StorageBlockEntity chest = chest(1, 27, stack("oak_log", 3));
        CraftFromHereMenu menu = openOver(chest);

        assertTrue(menu.sourceContainer() == chest);
        assertTrue(menu.sourceIcon().method_31574(class_1802.field_8106));
        // Takes the last open-screen packet, because using the chest sent one first.
        class_3944 open = player.field_13987.outbox.stream().filter(class_3944.class::isInstance)
                .map(class_3944.class::cast).reduce((first, second) -> second).orElseThrow();
        CraftFromHereOpenData data = CraftFromHereOpenData.STREAM_CODEC.decode(new class_9129(Unpooled.wrappedBuffer(open.extraData())));
        assertEquals(new CraftFromHereOpenData(27, class_2960.method_60656("chest")), data);
    }

    @Test
    void openIsRefusedWithoutTableOutsideAChestMenuAndOutOfReach() {
        StorageBlockEntity chest = chest(1, 27);
        // The first attempt comes with an emptied inventory; the second, after the container is
        // closed, fails for lack of a chest menu and sends a message; the third fails because the
        // player is out of reach at x 20.
        player.method_31548().method_5448();
        server.use(chest.pos());
        server.receive(player, OpenCraftingPayload.INSTANCE);
        server.tick();
        assertFalse(player.field_7512 instanceof CraftFromHereMenu);

        player.method_31548().method_5447(0, new class_1799(class_1802.field_8465));
        player.closeContainer();
        player.field_13987.drain();
        server.receive(player, OpenCraftingPayload.INSTANCE);
        server.tick();
        assertEquals(List.of("This container is not supported"), messages());

        server.use(chest.pos());
        player.setPos(20, 0, 0);
        server.receive(player, OpenCraftingPayload.INSTANCE);
        server.tick();
        assertFalse(player.field_7512 instanceof CraftFromHereMenu);
    }

    @Test
    void recipeBookPlacementTakesFromTheSourceFirst() {
        StorageBlockEntity chest = chest(1, 27, stack("oak_planks", 10));
        player.method_31548().method_5447(1, stack("oak_planks", 5));
        CraftFromHereMenu menu = openOver(chest);

        // The recipe needs 4 planks, and all 4 come from the chest's 10, leaving 6, while the
        // inventory keeps its 5.
        menu.method_17697(false, recipe("crafting_table"), player);
        assertEquals(4, grid(menu, "oak_planks"));
        assertEquals(6, count(chest, "oak_planks"));
        assertEquals(5, count(player.method_31548(), "oak_planks"));
        assertTrue(menu.method_7611(0).method_7677().method_31574(class_1802.field_8465));

        // A second placement takes 4 more from the chest, leaving 2.
        menu.method_17697(false, recipe("crafting_table"), player);
        assertEquals(8, grid(menu, "oak_planks"));
        assertEquals(2, count(chest, "oak_planks"));

        // Shift placement fills to 12: the chest's last 2 go first, then 2 of the inventory's 5.
        menu.method_17697(true, recipe("crafting_table"), player);
        assertEquals(12, grid(menu, "oak_planks"));
        assertEquals(0, count(chest, "oak_planks"));
        assertEquals(3, count(player.method_31548(), "oak_planks"));
    }

    @Test
    void placementShortageLeavesTheGridEmptyAndSendsTheGhost() {
        CraftFromHereMenu menu = openOver(chest(1, 27, stack("oak_planks", 2)));
        player.field_13987.drain();
        // 2 planks cannot cover the 4 needed, so nothing moves, and a ghost-recipe packet naming
        // the recipe is sent.
        menu.method_17697(false, recipe("crafting_table"), player);
        assertEquals(0, grid(menu, "oak_planks"));
        assertEquals(2, count(menu.sourceContainer(), "oak_planks"));
        assertTrue(player.field_13987.outbox.stream().anyMatch(packet -> packet instanceof class_2695 ghost
                && ghost.recipe().comp_1932().equals(class_2960.method_60656("crafting_table"))));
    }

    @Test
    void craftOutputGoesToThePlayerTheSourceOrTheSourceForAll() {
        StorageBlockEntity chest = chest(1, 27, stack("oak_log", 20));
        player.method_31548().method_5448();
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8465));
        CraftFromHereMenu menu = openOver(chest);
        // Shift placement moves all 20 logs into the grid.
        menu.method_17697(true, recipe("oak_planks"), player);
        assertEquals(20, grid(menu, "oak_log"));

        // Each single craft turns 1 log into 4 planks: first into the inventory, then into the
        // chest.
        server.receive(player, CraftOutputPayload.TO_PLAYER);
        server.tick();
        assertEquals(4, count(player.method_31548(), "oak_planks"));
        server.receive(player, CraftOutputPayload.TO_SOURCE);
        server.tick();
        assertEquals(4, count(chest, "oak_planks"));
        // The remaining 18 logs become 72 planks in the chest, 4 + 72 = 76, and the grid is
        // emptied.
        server.receive(player, CraftOutputPayload.TO_SOURCE_ALL);
        server.tick();
        assertEquals(76, count(chest, "oak_planks"));
        assertEquals(0, grid(menu, "oak_log"));
    }

    @Test
    void craftIntoAFullSourceStopsWithAMessage() {
        // Every one of the chest's 27 slots holds a full stack, so crafted planks have nowhere to
        // go; the log stays in the grid, and a message is sent.
        class_1799[] full = new class_1799[27];
        for (int slot = 0; slot < 27; slot++) {
            full[slot] = stack("cobblestone", 64);
        }
        StorageBlockEntity chest = chest(1, 27, full);
        player.method_31548().method_5447(1, stack("oak_log", 1));
        CraftFromHereMenu menu = openOver(chest);
        menu.method_17697(false, recipe("oak_planks"), player);
        player.field_13987.drain();

        server.receive(player, CraftOutputPayload.TO_SOURCE);
        server.tick();
        assertEquals(List.of("The source container is full"), messages());
        assertEquals(1, grid(menu, "oak_log"));
    }

    @Test
    void shiftClicksMoveBetweenPlayerSourceAndResult() {
        StorageBlockEntity chest = chest(1, 27, stack("oak_planks", 60));
        player.method_31548().method_5447(9, stack("oak_planks", 10));
        CraftFromHereMenu menu = openOver(chest);

        // Player inventory index 9 is menu slot 10; a shift-click moves its 10 planks into the
        // chest, 60 + 10 = 70.
        menu.clicked(10, 0, class_1713.field_7794, player);
        assertEquals(70, count(chest, "oak_planks"));
        assertEquals(0, count(player.method_31548(), "oak_planks"));

        // Slot 46 is chest slot 0; a shift-click moves one full stack of 64 to the player and
        // leaves 6.
        menu.clicked(46, 0, class_1713.field_7794, player);
        assertEquals(64, count(player.method_31548(), "oak_planks"));
        assertEquals(6, count(chest, "oak_planks"));

        // Three placements take the chest's 6 planks into the grid, so a shift-click on the result
        // makes 3 crafts × 4 = 12 sticks and empties the grid.
        menu.method_17697(false, recipe("stick"), player);
        menu.method_17697(false, recipe("stick"), player);
        menu.method_17697(false, recipe("stick"), player);
        menu.clicked(0, 0, class_1713.field_7794, player);
        assertEquals(12, count(player.method_31548(), "stick"));
        assertEquals(0, grid(menu, "oak_planks"));
    }

    @Test
    void sortPayloadMergesAndSortsTheSourceByName() {
        // Stacks of the same item merge, 5 + 62 sticks giving 64 and 3, and coal 3 + 2 giving 5;
        // items sort by name, and empty slots go last.
        StorageBlockEntity chest = chest(1, 27, stack("stick", 5), class_1799.field_8037, stack("coal", 3),
                stack("stick", 62), stack("coal", 2));
        openOver(chest);
        server.receive(player, SortSourcePayload.INSTANCE);
        server.tick();
        assertEquals(List.of(stack("coal", 5), stack("stick", 64), stack("stick", 3), class_1799.field_8037),
                List.of(chest.method_5438(0), chest.method_5438(1), chest.method_5438(2), chest.method_5438(3)));
    }

    @Test
    void scrollButtonsMoveTheWindowOfALargeSource() {
        StorageBlockEntity chest = chest(1, 90);
        // Slot 27 is the start of row 3 in this 90-slot source.
        chest.method_5447(27, stack("coal", 7));
        CraftFromHereMenu menu = openOver(chest);

        // Scrolling to row 3 puts that slot's coal at menu slot 46.
        assertTrue(menu.method_7604(player, 1003));
        assertEquals(3, menu.sourceScrollRow());
        assertTrue(menu.method_7611(46).method_7677().method_31574(class_1802.byId("coal")));
        // This button id is refused and leaves the row at 3; a 27-slot source refuses scrolling.
        assertFalse(menu.method_7604(player, 1005));
        assertEquals(3, menu.sourceScrollRow());
        assertFalse(openOver(chest(3, 27)).method_7604(player, 1001));
    }

    @Test
    void closingReturnsSourceItemsToTheSourceAndTheRestToThePlayerOrDropsItWhenThePlayerLeft() {
        // Placing the recipe takes the chest's 2 planks and 2 from the inventory.
        StorageBlockEntity chest = chest(1, 27, stack("oak_planks", 2));
        player.method_31548().method_5447(1, stack("oak_planks", 2));
        CraftFromHereMenu menu = openOver(chest);
        menu.method_17697(false, recipe("crafting_table"), player);
        assertEquals(0, count(chest, "oak_planks"));

        // Closing gives each side back its own share, and the result slot is cleared.
        player.closeContainer();
        assertEquals(2, count(chest, "oak_planks"));
        assertEquals(2, count(player.method_31548(), "oak_planks"));
        assertTrue(menu.method_7611(0).method_7677().method_7960());

        openOver(chest).method_17697(false, recipe("crafting_table"), player);
        // With the player removed, the source's 2 go back to the chest, and the player's 2 are
        // dropped into the level.
        player.remove();
        assertEquals(2, count(chest, "oak_planks"));
        assertEquals(0, count(player.method_31548(), "oak_planks"));
        assertEquals(2, server.level().droppedItems.stream().filter(dropped -> dropped.method_31574(class_1802.byId("oak_planks")))
                .mapToInt(class_1799::method_7947).sum());
    }

    @Test
    void commandTurnsTheRequirementOffAndTheFileKeepsIt() throws Exception {
        // Turning the setting off updates the config and writes it to the properties file, and an
        // open then succeeds with an emptied inventory.
        server.runCommand("craftfromhere requireCraftingTable false");
        assertFalse(CraftFromHereConfig.requireCraftingTable());
        assertTrue(Files.readString(gameDir.resolve("config/craftfromhere.properties")).contains("requireCraftingTable=false"));
        player.method_31548().method_5448();
        openOver(chest(1, 27));

        server.runCommand("craftfromhere requireCraftingTable true");
        // The file is rewritten after the command turned the setting back on, so init must read
        // false from the file.
        Files.writeString(gameDir.resolve("config/craftfromhere.properties"), "requireCraftingTable=false\n");
        FabricConfig.init();
        assertFalse(CraftFromHereConfig.requireCraftingTable());
    }

    @Test
    void commandRefusesNonOperatorsAndBadValues() {
        // A level-0 source fails the permission check, so the command is not found and parsing
        // throws.
        assertThrows(CommandSyntaxException.class,
                () -> server.commands().execute("craftfromhere requireCraftingTable false", new class_2168(0, message -> { })));
        // "maybe" is no boolean, so the command fails, and the value set in startServer stays
        // true.
        server.runCommand("craftfromhere requireCraftingTable maybe");
        assertTrue(CraftFromHereConfig.requireCraftingTable());
    }

    @Test
    void nearbyScannerCountsOtherContainersAndFindsTheNearest() {
        StorageBlockEntity excluded = chest(0, 27, stack("coal", 50));
        server.place(new class_2338(5, 0, 0), "barrel", 27);
        ((class_1263) server.level().method_8321(new class_2338(5, 0, 0))).method_5447(0, stack("coal", 4));
        server.place(new class_2338(-2, 1, 0), "shulker_box", 27);
        ((class_1263) server.level().method_8321(new class_2338(-2, 1, 0))).method_5447(3, stack("coal", 6));
        chest(2, 27, stack("stick", 9));
        StorageBlockEntity far = chest(30, 27, stack("coal", 9));

        // The excluded chest's 50 coal and the chest at x 30, beyond radius 8, are left out, and
        // so is the stick chest, which holds no coal; 4 in the barrel plus 6 in the shulker box
        // makes 10. The shulker box at -2,1,0 is nearer than the barrel at x 5.
        NearbyMaterialScanner.ScanResult result = NearbyMaterialScanner.count(server.level(), new class_2338(0, 0, 0), 8, stack("coal", 1), excluded);
        assertEquals(10, result.total());
        assertEquals(new class_2338(-2, 1, 0), result.nearest().orElseThrow());
        // A radius of 0 gives EMPTY, even with no exclusion and a coal chest at the centre.
        assertEquals(NearbyMaterialScanner.ScanResult.EMPTY,
                NearbyMaterialScanner.count(server.level(), far.pos(), 0, stack("coal", 1), null));
    }
}
