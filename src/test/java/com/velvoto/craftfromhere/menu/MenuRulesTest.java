/*
 * Checks the menu's building blocks one at a time, using small in-memory containers and recipes
 * looked up by id from a new MinecraftServer. It covers inserting into containers, the scrolling
 * view over a source, recipe target analysis, the icon picked for a source, and where the menu
 * puts its slots. Each test builds its own objects. Only the panel test changes shared state, by
 * installing a menu type supplier in ModMenus before it constructs the menu.
 */
package com.velvoto.craftfromhere.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvoto.craftfromhere.registry.ModMenus;
import java.util.List;
import net.minecraft.StandInCraftingRecipe;
import net.minecraft.class_1277;
import net.minecraft.class_1730;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3719;
import net.minecraft.class_3917;
import net.minecraft.class_3955;
import net.minecraft.class_8786;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** The rules the menu's jobs rest on. */
class MenuRulesTest {
    private static class_1799 stack(String item, int count) {
        return new class_1799(class_1802.byId(item), count);
    }

    private static class_8786<class_3955> recipe(String id) {
        return new MinecraftServer().level().method_8433().byId(class_2960.method_60656(id)).orElseThrow();
    }

    @Test
    void containerOpsTopUpFirstRespectLimitsAndAgreeOnWhatFits() {
        class_1277 container = new class_1277(3) {
            @Override
            public int method_5444() {
                return 8;
            }
        };
        container.method_5447(1, stack("coal", 5));
        // Room is 3 in slot 1 plus 8 in each of the two empty slots, 19 in all, so 20 coal fill
        // every slot to the overridden limit of 8 and 1 coal comes back.
        class_1799 left = ContainerOps.insert(container, stack("coal", 20));
        assertEquals(List.of(stack("coal", 8), stack("coal", 8), stack("coal", 8)),
                List.of(container.method_5438(0), container.method_5438(1), container.method_5438(2)));
        assertEquals(1, left.method_7947());

        class_1277 pearls = new class_1277(2);
        pearls.method_5447(0, stack("ender_pearl", 10));
        // Ender pearls stack to 16, so room is 6 in slot 0 plus 16 in slot 1: exactly 22 fits, and
        // insert must then place all 22, leaving 16 in slot 1.
        assertTrue(ContainerOps.canInsertAll(pearls, stack("ender_pearl", 22)));
        assertFalse(ContainerOps.canInsertAll(pearls, stack("ender_pearl", 23)));
        assertTrue(ContainerOps.insert(pearls, stack("ender_pearl", 22)).method_7960());
        assertEquals(16, pearls.method_5438(1).method_7947());
    }

    @Test
    void viewportClampsItsOffsetAndMapsOnlyIntoTheBacking() {
        // 60 slots in rows of nine make 7 rows; the expected maximum offset of 1 means 6 rows, or
        // 54 slots, show at once.
        class_1277 backing = new class_1277(60);
        backing.method_5447(59, stack("stick", 1));
        SourceViewportContainer viewport = new SourceViewportContainer(backing);
        assertEquals(7, viewport.totalRows());
        assertEquals(1, viewport.maxOffsetRows());
        viewport.setOffsetRows(9);
        assertEquals(1, viewport.offsetRows());
        // Scrolled one row, view slot 50 maps to backing slot 59; view slot 51 would map to 60,
        // past the end, so it is reported unmapped and a write to it does not show.
        assertTrue(viewport.method_5438(50).method_31574(class_1802.byId("stick")));
        assertFalse(viewport.isMappedSlot(51));
        viewport.method_5447(51, stack("coal", 1));
        assertTrue(viewport.method_5438(51).method_7960());
        assertEquals(0, new SourceViewportContainer(new class_1277(20)).maxOffsetRows());
    }

    @Test
    void targetAnalysisCountsCraftsAndWhatIsMissing() {
        class_8786<class_3955> torch = recipe("torch");
        class_1799 output = stack("torch", 4);
        // Target 10 at 4 torches per craft needs 3 crafts, and 1 coal allows only 1 craft, hence 4
        // craftable. 3 coal needed less 1 held leaves 2 missing; sticks from two stacks sum to 5
        // and cover the 3 needed.
        RecipeTargetAnalysis short_ = RecipeTargetAnalysis.analyze(torch, output, 10, 1,
                List.of(stack("coal", 1), stack("stick", 2), stack("stick", 3)));
        assertEquals(3, short_.craftsRequired());
        assertEquals(4, short_.craftableOutput());
        assertEquals(List.of(new RecipeTargetAnalysis.MissingMaterial(stack("coal", 1), 2)), short_.missing());
        assertFalse(short_.targetReady());

        assertTrue(RecipeTargetAnalysis.analyze(torch, output, 12, 3, List.of(stack("coal", 3), stack("stick", 3))).targetReady());
        // Target 2 at 1 table per craft needs 2 crafts of 4 planks each: 8 needed, 5 held, 3
        // missing.
        RecipeTargetAnalysis table = RecipeTargetAnalysis.analyze(recipe("crafting_table"), stack("crafting_table", 1), 2, 1,
                List.of(stack("oak_planks", 5)));
        assertEquals(List.of(new RecipeTargetAnalysis.MissingMaterial(stack("oak_planks", 1), 3)), table.missing());
        assertFalse(RecipeTargetAnalysis.analyze(null, output, 1, 0, List.of()).hasTarget());
        RecipeTargetAnalysis dynamic = RecipeTargetAnalysis.analyze(new class_8786<>(class_2960.method_60656("dynamic"),
                StandInCraftingRecipe.shapeless(List.of(), output)), output, 4, 1, List.of());
        assertTrue(dynamic.hasTarget() && dynamic.missing().isEmpty());
        assertFalse(dynamic.targetReady());
    }

    @Test
    void sourceIconFollowsTheContainerAndFallsBackToAChest() {
        assertTrue(SourceIconResolver.resolve(new class_1730()).method_31574(class_1802.field_8466));
        assertTrue(SourceIconResolver.resolve(new class_3719(new class_2338(0, 0, 0))).method_31574(class_1802.byId("barrel")));
        assertTrue(SourceIconResolver.resolve(new class_1277(5)).method_31574(class_1802.field_8106));
        assertEquals(class_2960.method_60656("barrel"), SourceIconResolver.registryId(stack("barrel", 3)));
        assertTrue(SourceIconResolver.fromRegistryId(class_2960.method_60656("nothing")).method_31574(class_1802.field_8106));
        assertTrue(SourceIconResolver.fromRegistryId(class_2960.method_60656("air")).method_31574(class_1802.field_8106));
    }

    @Test
    void panelLayoutPlacesTheMenusSourceSlotsOnEitherSide() {
        ModMenus.setFabricSupplier(() -> new class_3917<>((id, inventory, data) -> null));
        CraftFromHereMenu menu = new CraftFromHereMenu(1, new MinecraftServer().player().method_31548(), new class_1277(27));
        // Source slots run in rows of nine, 18 pixels apart: slot 54 ends the first row 8 × 18 to
        // the right of slot 46, and slot 55 starts the second row 18 lower.
        assertEquals(SourcePanelLayout.RIGHT_RELATIVE_LEFT + 8, menu.method_7611(46).x);
        assertEquals(SourcePanelLayout.RIGHT_RELATIVE_LEFT + 8 + 8 * 18, menu.method_7611(54).x);
        assertEquals(SourcePanelLayout.LEFT_RELATIVE_LEFT + 8, menu.method_7611(100).x);
        assertEquals(48 + 18, menu.method_7611(55).y);
        assertEquals(52, SourcePanelLayout.panelHeight(0));
        // The 27-slot source fills slots 46 to 72, so slot 73 and slot 100 are the ones expected
        // to report false.
        assertTrue(menu.method_7611(46).method_7682());
        assertFalse(menu.method_7611(46 + 27).method_7682());
        assertFalse(menu.method_7611(100).method_7682());
    }
}
