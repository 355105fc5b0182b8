/*
 * Plays a client session through text actions (place, put, use, key, click, drag, wheel, size,
 * jei, shot) and checks the text the host prints for "show". Each test starts its own Main, which
 * prints into a captured stream; show empties that stream first, so only the latest state is read.
 * openOver places a container at 1 0 0, fills it, uses it and presses C; the other helpers pick
 * out a line, sum an item's counts on that line, or tell which side the source panel is on. The
 * expectations show menu slot 0 as the result and 1 to 9 as the grid, with the source starting at
 * 46, or at 100 while JEI's list is shown.
 */
package com.velvoto.craftfromhere.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The client's jobs and the screen's rules, played through the host's action lines as a player
 * does (default window 640x360; the coordinates follow from the screen's layout).
 */
class ClientJobsTest {
    /**
     * The directory is static, so every test shares it as the game directory, and the PNG from the
     * shot test is written there too.
     */
    @TempDir
    static Path dir;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Main game;

    @BeforeEach
    void start() {
        // The stream is autoflushed, so each print reaches output before show reads it.
        game = new Main("fabric", dir, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    private void play(String... actions) {
        for (String action : actions) {
            game.run(action);
        }
    }

    /** Plays the actions, then returns what `show` prints. */
    private String show(String... actions) {
        play(actions);
        // Emptied here so that the text returned holds only what show prints, not the output of
        // the actions just played.
        output.reset();
        game.run("show");
        return output.toString(StandardCharsets.UTF_8);
    }

    /** A container of that kind (and size) at 1 0 0, filled by the actions, then Craft From Here over it. */
    private void openOver(String kind, String... actions) {
        play("place 1 0 0 " + kind);
        play(actions);
        play("use 1 0 0", "key c");
    }

    private static void assertShows(String shown, String... parts) {
        for (String part : parts) {
            assertTrue(shown.contains(part), () -> "no \"" + part + "\" in\n" + shown);
        }
    }

    private static String line(String shown, String start) {
        return shown.lines().filter(text -> text.startsWith(start)).findFirst().orElse("");
    }

    /** How many of that item the line starting so lists. */
    private static int count(String shown, String start, String item) {
        // Sums each " item×n" on the line: "inventory: 0 oak_planks×4, 10 oak_planks×4" gives 8.
        // The leading space keeps "planks" from matching inside "oak_planks", and a missing line
        // gives 0, because line returns "".
        Matcher matcher = Pattern.compile(" " + item + "×(\\d+)").matcher(line(shown, start));
        int total = 0;
        while (matcher.find()) {
            total += Integer.parseInt(matcher.group(1));
        }
        return total;
    }

    /** Where the source panel is: "right" or "left" of the crafting screen, or "none". */
    private static String side(String shown) {
        // Compares the first "areas: x," left edge with the first " at x," value, which is the
        // crafting screen's left edge; a larger area x means the panel is to the right. If no
        // areas are listed, there is no panel and the result is "none".
        Matcher left = Pattern.compile(" at (\\d+),").matcher(shown);
        Matcher area = Pattern.compile("areas: (\\d+),").matcher(shown);
        if (!left.find() || !area.find()) {
            return "none";
        }
        return Integer.parseInt(area.group(1)) > Integer.parseInt(left.group(1)) ? "right" : "left";
    }

    @Test
    void openKeyOpensCraftFromHereOverEachContainerScreenWhichAloneShowsTheHint() {
        String[] kinds = {"chest", "barrel", "shulker_box", "ender_chest"};
        for (int x = 0; x < kinds.length; x++) {
            // Each container gets its own x and x + 1 coal in slot 4, so each check sees that
            // container's stock: the barrel at 1 0 0 shows coal×2 at menu slot 50, that is 46 + 4.
            play("place " + x + " 0 0 " + kinds[x], "put " + x + " 0 0 4 coal " + (x + 1));
            assertShows(show("use " + x + " 0 0"), "Press C to craft from here");
            String crafting = show("key c");
            assertShows(crafting, "screen: CraftFromHereScreen", " 50 coal×" + (x + 1));
            assertFalse(crafting.contains("Press C"), crafting);
        }
    }

    @Test
    void sourcePanelHidesAndComesBackWithItsToggle() {
        openOver("chest", "put 1 0 0 0 coal 2");
        assertShows(show(), " 46 coal×2", "areas: 323,121 176x88");
        // A click at 330 130, inside the panel's area at 323,121, hides it; the control that shows
        // it again is at 420 128.
        String hidden = show("click 330 130");
        assertFalse(hidden.contains("coal"), hidden);
        assertEquals("none", side(hidden));
        assertShows(show("click 420 128"), " 46 coal×2", "areas: 323,121 176x88");
    }

    @Test
    void largeSourceScrollsByWheelAndScrollbarOnBothSides() {
        // Stick is in row 1, torch in row 2 and coal in the last slot, 80. One wheel notch down
        // puts row 1 on top, so stick is at 46. Dragging the bar to the bottom shows slot 80 at
        // 99, which is 53 past 46, so row 3 is on top. With JEI's list on, the slots start at 100:
        // a notch up shows the torch row first, and dragging to the top leaves stick at 109, one
        // row below.
        openOver("chest 81", "put 1 0 0 9 stick 2", "put 1 0 0 18 torch 1", "put 1 0 0 80 coal 5");
        assertShows(show("wheel 400 200 -1"), " 46 stick×2");
        assertShows(show("drag 494 150 494 400"), " 99 coal×5");
        assertShows(show("jei on", "wheel 100 200 1"), " 100 torch×1");
        assertShows(show("drag 179 200 179 0"), " 109 stick×2");
    }

    @Test
    void recipeBookPlacesFromTheContainerFirstCraftsOnRightClickAndShowsShortagesAsGhosts() {
        play("give oak_log 5");
        openOver("chest", "put 1 0 0 0 oak_log 10");
        assertShows(show("click 150 135"), "book: shown");
        // The log is taken from the source first: one of the chest's 10 goes to grid slot 1,
        // leaving 9 at 46, while the inventory keeps its 5.
        assertShows(show("recipe oak_planks"), " 1 oak_log×1", " 46 oak_log×9", "inventory: 0 crafting_table×1, 1 oak_log×5\n");
        // A right-click on the recipe, followed by a tick, crafts one log into 4 planks in the
        // inventory, and the inventory still holds its 5 logs.
        String crafted = show("recipe oak_planks right", "tick");
        assertEquals(4, count(crafted, "inventory:", "oak_planks"), crafted);
        assertEquals(5, count(crafted, "inventory:", "oak_log"), crafted);
        // The chest holds no planks to place, so the chest recipe only shows as a ghost.
        assertShows(show("recipe chest"), "ghost: chest");
        assertShows(show("click 227 135"), "book: hidden");
    }

    @Test
    void resultSlotRightClickFillsTheContainerShiftUpTo64AndLeftClicksTakeIt() {
        openOver("chest", "put 1 0 0 0 oak_log 64", "put 1 0 0 1 oak_log 64");
        // A right-click on the result crafts into the container: 64 logs become 63 at 46, and the
        // 4 planks go to the first free slot, 48.
        assertShows(show("click 150 135", "recipe oak_planks", "slot 0 right"), " 46 oak_log×63", " 48 oak_planks×4");
        // Shift placement plus a shift right-click crafts 64 times: logs fall from 127 to 63, and
        // 4 + 64×4 = 260 planks end up in the container, with none in the inventory.
        String all = show("recipe oak_planks shift", "slot 0 right shift");
        assertEquals(260, count(all, "menu", "oak_planks"), all);
        assertEquals(0, count(all, "inventory:", "oak_planks"), all);
        assertEquals(63, count(all, "menu", "oak_log"), all);
        assertShows(show("recipe oak_planks", "slot 0"), "carried: oak_planks×4");
        // The 4 planks carried earlier are put down at slot 10, so one shift-click that sends 4
        // more to the inventory makes 8.
        assertEquals(8, count(show("slot 10", "recipe oak_planks", "slot 0 shift"), "inventory:", "oak_planks"));
    }

    @Test
    void doubleClickCollectsFromInventoryAndContainerButNeverFromTheResultSlot() {
        openOver("chest", "give oak_planks 3", "put 1 0 0 0 oak_log 2", "put 1 0 0 1 oak_planks 5");
        play("click 150 135", "recipe oak_planks");
        // A double-click on the result gathers nothing more: the 4 crafted planks are carried, and
        // the 3 at 38 and the 5 at 47 stay where they are.
        String onResult = show("slot 0", "slot 0");
        assertShows(onResult, "carried: oak_planks×4", " 38 oak_planks×3", " 47 oak_planks×5");
        play("slot 20", "recipe oak_planks");
        // A double-click on slot 38 gathers its 3, the 4 put down at 20 and the 5 from source slot
        // 47, which makes 12; only the 4 on result slot 0 are left in the menu.
        String onInventory = show("slot 38", "slot 38");
        assertShows(onInventory, "carried: oak_planks×12", " 0 oak_planks×4");
        assertEquals(4, count(onInventory, "menu", "oak_planks"), onInventory);
    }

    @Test
    void sortControlAndSortKeySortTheContainer() {
        openOver("chest", "put 1 0 0 3 oak_planks 5", "put 1 0 0 7 coal 2");
        // The sort control packs planks (chest slot 3) and coal (chest slot 7) to the front in
        // name order.
        assertShows(show("click 484 130"), " 46 coal×2, 47 oak_planks×5\n");
        // The R key sorts the same way, and blaze_powder comes first by name.
        assertShows(show("put 1 0 0 9 blaze_powder 1", "key r"), " 46 blaze_powder×1, 47 coal×2, 48 oak_planks×5\n");
    }

    @Test
    void targetPanelFollowsTheRecipeTakesPresetsAndReportsWhatIsMissing() {
        play("size 640 400");
        openOver("chest", "put 1 0 0 0 oak_log 3");
        // 3 logs can make 12 planks; the target starts at one craft's output, 4.
        assertShows(show("click 150 155", "recipe oak_planks"), "Target: 4 | Oak Planks | Craftable: 12 | Crafts: 1 | Target ready");
        assertShows(show("click 262 319"), "Target: 8 | Oak Planks | Craftable: 12 | Crafts: 2 | Target ready");
        // 64 planks take 16 crafts, so 16 logs, which is 13 more than the 3 in stock.
        assertShows(show("click 340 319"), "Target: 64 | Oak Planks | Craftable: 12 | Crafts: 16 | Missing: 1 types | Oak Log | ×13");
        // This preset sets the target to the craftable amount, 12.
        assertShows(show("click 366 319"), "Target: 12 | Oak Planks");
        assertShows(show("click 236 319"), "Target: 1 | Oak Planks");
        // A chest needs 8 planks, and the source holds none.
        assertShows(show("recipe chest"), "Target: 1 | Chest | Craftable: 0 | Crafts: 1 | Missing: 1 types | Oak Planks | ×8");
    }

    @Test
    void tooltipsCountCraftsAndSourceTotalsAndNameThePanelControls() {
        play("size 640 400");
        openOver("chest", "put 1 0 0 0 oak_log 3", "put 1 0 0 5 oak_log 4");
        play("click 150 155", "recipe oak_planks");
        // 7 crafts: 6 logs still in the source plus the 1 placed in the grid.
        assertEquals("tooltip: Oak Planks | Available crafts: 7", line(show("move 350 160"), "tooltip:"));
        assertEquals("tooltip: Oak Log | Total in source: 6", line(show("move 416 173"), "tooltip:"));
        assertEquals("tooltip: Sort source", line(show("move 562 153"), "tooltip:"));
        assertEquals("tooltip: Set target to 8", line(show("move 262 319"), "tooltip:"));
        assertEquals("tooltip: Hide source", line(show("move 413 153"), "tooltip:"));
        assertEquals("tooltip: Show source", line(show("click 413 153", "move 500 150"), "tooltip:"));
    }

    @Test
    void jeiListMovesThePanelLeftOrHidesItAndJeiKeepsClearOfThePanels() {
        play("size 640 400");
        openOver("chest", "put 1 0 0 0 oak_log 3");
        assertShows(show(), "areas: 323,141 176x88\n");
        // With JEI's list on, the source panel moves to x 8 and its slots start at 100.
        assertShows(show("jei on"), " 100 oak_log×3", "jei: list shown, areas: 8,141 176x88\n");
        // Moving the log from 100 into grid slot 1 brings up the target panel, listed second.
        assertShows(show("slot 100", "slot 1"), "areas: 8,141 176x88, 190,287 176x96\n");
        // At width 373 the source panel is dropped, and the target panel moves to x 98.
        assertShows(show("size 373 400"), "areas: 98,287 176x96\n");
    }

    @Test
    void shotDrawsTheScreenWithItsPanelsIntoAPng() throws IOException {
        openOver("chest", "put 1 0 0 0 oak_log 1");
        Path file = dir.resolve("screen.png");
        play("shot " + file);
        BufferedImage image = ImageIO.read(file.toFile());
        assertEquals(640, image.getWidth());
        // Samples one point left of the screen, one on the source panel's edge at x 323, and one
        // inside the panel.
        assertEquals(0xFF202020, image.getRGB(100, 200));
        assertEquals(0xFF373737, image.getRGB(323, 150));
        assertEquals(0xFFC6C6C6, image.getRGB(330, 203));

        // Once the grid holds an ingredient, the target panel is drawn below the screen at 141,273
        // when the height is 373.
        play("slot 46", "slot 1", "size 640 373", "shot " + file);
        image = ImageIO.read(file.toFile());
        assertEquals(0xFF373737, image.getRGB(141, 273));
        assertEquals(0xFFC6C6C6, image.getRGB(312, 363));
    }

    @Test
    void sourcePanelSideFollowsTheWindowWidthTheBookAndJei() {
        openOver("chest", "put 1 0 0 0 coal 1");
        // With the book closed, the panel stays on the right down to a width of 374 and is gone at
        // 373; with the book open it needs 545. At 544, and with JEI's list on, there is none;
        // after the click at 270 135 it sits on the left at 374.
        assertEquals("right", side(show("size 374 360")));
        assertEquals("none", side(show("size 373 360")));
        assertEquals("right", side(show("size 640 360", "click 150 135", "size 545 360")));
        assertEquals("none", side(show("size 544 360")));
        assertEquals("none", side(show("jei on")));
        assertEquals("left", side(show("click 270 135", "size 374 360")));
        assertEquals("none", side(show("size 373 360")));
    }

    @Test
    void scrollbarDragScrollsToTheRowUnderTheMouse() {
        // Sticks with counts 1 to 4 in rows 0 to 3 tell which row is on top.
        openOver("chest 81", "put 1 0 0 0 stick 1", "put 1 0 0 9 stick 2", "put 1 0 0 18 stick 3", "put 1 0 0 27 stick 4");
        assertShows(show("drag 494 200 494 200"), " 46 stick×3");
        // A drag from 150 to 183 moves one row.
        assertShows(show("drag 494 150 494 183"), " 46 stick×2");
        assertShows(show("drag 494 250 494 0"), " 46 stick×1");
        // A drag far below the track stops at row 3, as for the 81-slot source above.
        assertShows(show("drag 494 150 494 999"), " 46 stick×4");
    }

    @Test
    void targetAmountStopsAt9999() {
        // 216 × 64 = 13824 logs could make far more than 9999 planks, so the maximum preset stops
        // at 9999, and 9999 / 4 rounded up gives 2500 crafts.
        play("size 640 400", "place 1 0 0 chest 216");
        for (int slot = 0; slot < 216; slot++) {
            play("put 1 0 0 " + slot + " oak_log 64");
        }
        play("use 1 0 0", "key c", "click 150 155", "recipe oak_planks");
        assertShows(show("click 366 319"), "Target: 9999 | Oak Planks", "Crafts: 2500");
    }

    @Test
    void targetPanelGoesBelowTheScreenOnlyWhereItFits() {
        openOver("chest", "put 1 0 0 0 oak_log 3");
        play("slot 46", "slot 1");
        assertShows(show("size 640 373"), "areas: 323,127 176x88, 141,273 176x96\n");
        // The target panel fits below the screen at a height of 373 but not at 372, where only the
        // source panel is listed.
        assertShows(show("size 640 372"), "areas: 323,127 176x88\n");
    }
}
