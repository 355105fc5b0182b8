/*
 * Fills the menu's nine crafting grid slots for a clicked recipe, using items from the player's
 * inventory and a source container together. recipeClicked first empties the grid and gathers the
 * player inventory and the menu into combinedContents. From those it picks a craft count and a
 * list of ingredient ids, then hands them to method_12816. method_12815 fills each grid slot,
 * taking from the source first and the player second. A slot that can't be filled sets
 * placementFailed; later slots then do nothing, and recipeClicked returns the grid and sends a
 * ghost recipe.
 */
package com.velvoto.craftfromhere.menu;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1662;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2695;
import net.minecraft.class_2952;
import net.minecraft.class_3222;
import net.minecraft.class_3955;
import net.minecraft.class_8786;

final class CraftFromHereRecipePlacer implements class_2952<Integer> {
    private final CraftFromHereMenu menu;
    private final class_3222 player;
    private final class_1661 playerInventory;
    private final class_1263 source;
    /**
     * Rebuilt on every click; both the feasibility checks and the ingredient id list come from it.
     */
    private final class_1662 combinedContents = new class_1662();
    /**
     * Only method_12815 sets this; it is reset just before method_12816 and read right after it.
     */
    private boolean placementFailed;

    CraftFromHereRecipePlacer(CraftFromHereMenu menu, class_3222 player) {
        this.menu = menu;
        this.player = player;
        this.playerInventory = player.method_31548();
        this.source = menu.sourceContainer();
    }

    void recipeClicked(class_8786<class_3955> recipe, boolean craftAll) {
        // Nothing is touched unless the player-side check method_14878 accepts this recipe.
        if (!this.player.method_14253().method_14878(recipe)) {
            return;
        }
        // Read before the grid is emptied. Clicking the recipe already in the grid asks for one
        // more than its smallest stack, so a smallest stack of 3 requests 4; otherwise 1 is
        // requested.
        boolean sameRecipeWasInGrid = this.menu.method_7652(recipe);
        int requestedBySingleClick = sameRecipeWasInGrid ? this.smallestExistingGridStack() + 1 : 1;
        // Emptying the grid first means the returned items count in combinedContents when it is
        // rebuilt below.
        this.menu.returnGridContents(this.player);
        this.menu.resetRecipeOrigins();
        this.rebuildCombinedContents();

        // If the pooled items can't make even one craft, only the ghost recipe is shown.
        if (!this.combinedContents.method_7402(recipe.comp_1933(), null)) {
            this.sendGhostRecipe(recipe);
            return;
        }

        int maximum = this.combinedContents.method_7407(recipe, null);
        // Craft-all takes the maximum. A single click is clamped into 1..maximum, so a request of
        // 4 with a maximum of 2 gives 2.
        int requested = craftAll
                ? maximum
                : Math.min(Math.max(1, requestedBySingleClick), maximum);
        if (requested <= 0) {
            return;
        }

        IntArrayList ingredientIds = new IntArrayList();
        // If ingredients for the full count can't be chosen, a single craft is tried before giving
        // up.
        if (!this.combinedContents.method_7406(recipe.comp_1933(), ingredientIds, requested)) {
            requested = 1;
            ingredientIds.clear();
            if (!this.combinedContents.method_7406(recipe.comp_1933(), ingredientIds, requested)) {
                this.sendGhostRecipe(recipe);
                return;
            }
        }

        // Each grid slot holds one stack, so the count is capped at the smallest max stack size
        // among the chosen ingredients. Id 0 marks an empty cell. For example, 20 requested with a
        // 16-stack ingredient drops to 16, and the ids are chosen again for 16.
        int stackLimitedAmount = requested;
        for (int id : ingredientIds) {
            if (id != 0) {
                stackLimitedAmount = Math.min(
                        stackLimitedAmount,
                        class_1662.method_7405(id).method_7914());
            }
        }
        if (stackLimitedAmount != requested) {
            requested = stackLimitedAmount;
            ingredientIds.clear();
            if (!this.combinedContents.method_7406(recipe.comp_1933(), ingredientIds, requested)) {
                this.sendGhostRecipe(recipe);
                return;
            }
        }

        this.placementFailed = false;
        this.method_12816(
                this.menu.method_7653(),
                this.menu.method_7656(),
                this.menu.method_7655(),
                recipe,
                ingredientIds.iterator(),
                requested);
        // A failed slot leaves earlier slots filled, so the whole grid goes back before the ghost
        // recipe is sent.
        if (this.placementFailed) {
            this.menu.returnGridContents(this.player);
            this.sendGhostRecipe(recipe);
        }
        // Runs on success and failure alike.
        this.playerInventory.method_5431();
        this.source.method_5431();
        this.menu.method_7623();
    }

    /**
     * Smallest count among the non-empty grid stacks, or 0 when all nine are empty.
     */
    private int smallestExistingGridStack() {
        int smallest = Integer.MAX_VALUE;
        for (int gridIndex = 0; gridIndex < 9; gridIndex++) {
            class_1799 stack = this.menu.craftingSlot(gridIndex).method_7677();
            if (!stack.method_7960()) {
                smallest = Math.min(smallest, stack.method_7947());
            }
        }
        return smallest == Integer.MAX_VALUE ? 0 : smallest;
    }

    private void rebuildCombinedContents() {
        this.combinedContents.method_7409();
        this.playerInventory.method_7387(this.combinedContents);
        this.menu.method_7654(this.combinedContents);
    }

    /**
     * Menu slot index minus one gives the grid index, and it must lie in 0..8. The amount comes
     * from the source container first, and then from the player's first 36 slots for the rest. If
     * the two together fall short, everything taken is put back and placementFailed is set.
     */
    @Override
    public void method_12815(Integer stackingId, int menuSlotIndex, int amount, int column, int row) {
        // Id 0 is an empty cell. After one failure, later calls change nothing.
        if (stackingId == 0 || this.placementFailed) {
            return;
        }

        int gridIndex = menuSlotIndex - 1;
        if (gridIndex < 0 || gridIndex >= 9) {
            this.placementFailed = true;
            return;
        }

        class_1799 template = class_1662.method_7405(stackingId);
        Extraction sourceExtraction = extractMatching(
                this.source,
                template,
                amount,
                this.source.method_5439());
        int remaining = amount - sourceExtraction.stack().method_7947();
        Extraction playerExtraction = remaining > 0
                ? extractMatching(this.playerInventory, template, remaining, 36)
                : Extraction.EMPTY;

        int total = sourceExtraction.stack().method_7947() + playerExtraction.stack().method_7947();
        if (total != amount) {
            // Rollback: source items go back into the source, and whatever doesn't fit goes to the
            // player inventory along with the player's items.
            class_1799 sourceRemainder = ContainerOps.insert(this.source, sourceExtraction.stack());
            if (!sourceRemainder.method_7960()) {
                this.playerInventory.method_32338(sourceRemainder, false);
            }
            if (!playerExtraction.stack().method_7960()) {
                this.playerInventory.method_32338(playerExtraction.stack(), false);
            }
            this.placementFailed = true;
            return;
        }

        // Both extractions matched the same template, so either copy works; only the count is set
        // to the total.
        class_1799 placed = !sourceExtraction.stack().method_7960()
                ? sourceExtraction.stack().method_7972()
                : playerExtraction.stack().method_7972();
        placed.method_7939(total);
        class_1735 target = this.menu.method_7611(menuSlotIndex);
        target.method_7673(placed);
        // Records only the source's share; 3 from the source plus 2 from the player records 3 for
        // this grid index.
        this.menu.recordSourceOrigin(gridIndex, sourceExtraction.stack().method_7947());
    }

    /**
     * Scans the first maxSlots slots in order and takes items that match the template under
     * method_31577, merging them into one stack. It returns fewer items than requested when not
     * enough are found, and EMPTY when requested is 0 or less.
     */
    private static Extraction extractMatching(class_1263 container, class_1799 template, int requested, int maxSlots) {
        if (requested <= 0) {
            return Extraction.EMPTY;
        }

        class_1799 extracted = class_1799.field_8037;
        int remaining = requested;
        int slots = Math.min(maxSlots, container.method_5439());
        for (int slot = 0; slot < slots && remaining > 0; slot++) {
            class_1799 available = container.method_5438(slot);
            if (!available.method_7960() && class_1799.method_31577(available, template)) {
                // Never takes more than is still needed or more than the slot holds.
                class_1799 removed = container.method_5434(slot, Math.min(remaining, available.method_7947()));
                if (!removed.method_7960()) {
                    if (extracted.method_7960()) {
                        extracted = removed.method_7972();
                    } else {
                        extracted.method_7933(removed.method_7947());
                    }
                    remaining -= removed.method_7947();
                }
            }
        }
        container.method_5431();
        return new Extraction(extracted);
    }

    /**
     * Calls method_7623 on the menu, then sends the player a packet built from the menu's
     * field_7763 and the recipe.
     */
    private void sendGhostRecipe(class_8786<class_3955> recipe) {
        this.menu.method_7623();
        this.player.field_13987.method_14364(new class_2695(this.menu.field_7763, recipe));
    }

    private record Extraction(class_1799 stack) {
        private static final Extraction EMPTY = new Extraction(class_1799.field_8037);
    }
}
