/*
 * Runs a crafting menu on a 3x3 grid that can draw on an attached source container as well as the
 * player's inventory. The constructor adds slots in a fixed order: result, grid, player inventory,
 * a right and a left 54-slot panel over the source, then one hidden slot per source slot. All
 * index constants depend on that order. A synced data value holds the scroll row and moves the
 * shared viewport. sourceOrigin counts how much of each grid stack came from the source, so
 * returnGridContents can send that part back; on the server the result is recomputed after each
 * container change, except during recipe placement.
 */
package com.velvoto.craftfromhere.menu;

import com.velvoto.craftfromhere.registry.ModMenus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1662;
import net.minecraft.class_1715;
import net.minecraft.class_1729;
import net.minecraft.class_1731;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2653;
import net.minecraft.class_3222;
import net.minecraft.class_3915;
import net.minecraft.class_3917;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_5421;
import net.minecraft.class_8566;
import net.minecraft.class_8786;
import net.minecraft.class_9129;
import net.minecraft.class_9694;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("deprecation")
public final class CraftFromHereMenu extends class_1729<class_9694, class_3955> {
    /**
     * Where craftCurrentResult delivers each crafted stack: to the player's inventory, or into the
     * source with any overflow going to the player.
     */
    public enum OutputDestination {
        PLAYER_INVENTORY,
        SOURCE_CONTAINER
    }

    public static final int RESULT_SLOT = 0;
    public static final int SOURCE_COLUMNS = 9;
    public static final int SOURCE_MAX_VISIBLE_ROWS = 6;
    /**
     * Nine columns by six rows, so each panel has 54 positions.
     */
    public static final int SOURCE_VIEWPORT_SIZE = SOURCE_COLUMNS * SOURCE_MAX_VISIBLE_ROWS;
    /**
     * A button id of 1000 + r asks to scroll to row r; for example 1003 requests row 3, and ids
     * below 1000 are not scroll requests.
     */
    public static final int SOURCE_SCROLL_BUTTON_BASE = 1000;

    /**
     * End-exclusive index ranges that follow the constructor's add order: result 0, grid 1..9,
     * player 10..45 (main 10..36, hotbar 37..45), right panel 46..99, left panel 100..153, and
     * hidden sync slots from 154.
     */
    private static final int CRAFT_START = 1;
    private static final int CRAFT_END = CRAFT_START + 9;
    private static final int PLAYER_START = CRAFT_END;
    private static final int PLAYER_END = PLAYER_START + 36;
    private static final int SOURCE_RIGHT_START = PLAYER_END;
    private static final int SOURCE_RIGHT_END = SOURCE_RIGHT_START + SOURCE_VIEWPORT_SIZE;
    private static final int SOURCE_LEFT_START = SOURCE_RIGHT_END;
    private static final int SOURCE_LEFT_END = SOURCE_LEFT_START + SOURCE_VIEWPORT_SIZE;
    private static final int SOURCE_SYNC_START = SOURCE_LEFT_END;

    /**
     * Caps the size of the local container built from open data: 216 slots, which is 24 rows of 9.
     */
    private static final int MAX_CLIENT_SOURCE_SIZE = 216;

    /**
     * Built with this menu as its owner, so changes in the grid are reported to the menu.
     */
    private final class_8566 craftSlots = new class_1715(this, 3, 3);
    private final class_1731 resultSlots = new class_1731();
    private final class_1263 source;
    private final class_1799 sourceIcon;
    /**
     * One window over the source, shared by both panels; sourceScrollRow sets its row offset.
     */
    private final SourceViewportContainer sourceViewport;
    private final class_1657 player;
    // Per grid slot: how many items were pulled from the source container and should go back there.
    private final int[] sourceOrigin = new int[9];
    /**
     * Registered as menu data so the scroll row is kept in step between both sides.
     */
    private final class_3915 sourceScrollRow;
    /**
     * True from method_59963 until method_59964, so result updates are skipped while a recipe is
     * being placed; method_59964 then runs one update with the placed recipe.
     */
    private boolean placingRecipe;
    /**
     * Panel side chosen through setSourcePanelSideOnClient; it starts as RIGHT.
     */
    private SourcePanelSide sourcePanelSideOnClient = SourcePanelSide.RIGHT;

    public static CraftFromHereMenu fromNetwork(int containerId, class_1661 inventory, class_9129 buf) {
        // Decodes the open data from the buffer, then builds the menu the same way fromOpenData
        // does.
        return fromOpenData(containerId, inventory, CraftFromHereOpenData.STREAM_CODEC.decode(buf));
    }

    public static CraftFromHereMenu fromOpenData(int containerId, class_1661 inventory, CraftFromHereOpenData data) {
        // Clamps the reported size to 1..216, so 0 becomes 1 and 500 becomes 216. The menu then
        // works with an empty local container of that size, which its hidden slots fill as data
        // arrives.
        int sourceSize = Math.max(1, Math.min(MAX_CLIENT_SOURCE_SIZE, data.sourceSize()));
        return new CraftFromHereMenu(
                containerId,
                inventory,
                new class_1277(sourceSize),
                SourceIconResolver.fromRegistryId(data.sourceIconId())
        );
    }

    public CraftFromHereMenu(int containerId, class_1661 inventory, class_1263 source) {
        // Takes the panel icon from the source itself rather than from open data.
        this(containerId, inventory, source, SourceIconResolver.resolve(source));
    }

    public CraftFromHereMenu(int containerId, class_1661 inventory, class_1263 source, class_1799 sourceIcon) {
        super(ModMenus.getSupplier().get(), containerId);
        this.source = source;
        this.sourceIcon = SourceIconResolver.normalize(sourceIcon);
        this.sourceViewport = new SourceViewportContainer(source);
        this.player = inventory.field_7546;
        this.method_7621(new class_1734(inventory.field_7546, craftSlots, resultSlots, RESULT_SLOT, 124, 35));

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                int gridIndex = column + row * 3;
                // Grid index i = column + row * 3 sits at menu index CRAFT_START + i. The tracked
                // slot reports player edits so that sourceOrigin stays correct.
                this.method_7621(new TrackedCraftingSlot(craftSlots, gridIndex, 30 + column * 18, 17 + row * 18, this));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player inventory indices 9..35, laid out in rows below the grid.
                this.method_7621(new class_1735(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (int column = 0; column < 9; column++) {
            // Hotbar indices 0..8; these become menu slots 37..45, a split that the player branch
            // of method_7601 relies on.
            this.method_7621(new class_1735(inventory, column, 8 + column * 18, 142));
        }

        for (int row = 0; row < SOURCE_MAX_VISIBLE_ROWS; row++) {
            for (int column = 0; column < SOURCE_COLUMNS; column++) {
                int viewportIndex = column + row * SOURCE_COLUMNS;
                // Right panel: one slot for each viewport position 0..53, all bound to the shared
                // sourceViewport.
                this.method_7621(new SourceViewportSlot(
                        this,
                        sourceViewport,
                        viewportIndex,
                        SourcePanelLayout.relativeSlotX(SourcePanelSide.RIGHT, column),
                        SourcePanelLayout.relativeSlotY(row),
                        SourcePanelSide.RIGHT
                ));
            }
        }

        for (int row = 0; row < SOURCE_MAX_VISIBLE_ROWS; row++) {
            for (int column = 0; column < SOURCE_COLUMNS; column++) {
                int viewportIndex = column + row * SOURCE_COLUMNS;
                // The same 54 viewport positions again, laid out for the left side;
                // isVisibleSourceSlot and method_7601 handle both ranges alike.
                this.method_7621(new SourceViewportSlot(
                        this,
                        sourceViewport,
                        viewportIndex,
                        SourcePanelLayout.relativeSlotX(SourcePanelSide.LEFT, column),
                        SourcePanelLayout.relativeSlotY(row),
                        SourcePanelSide.LEFT
                ));
            }
        }

        // Hidden slots mirror the whole source container so its contents sync to the client.
        for (int slot = 0; slot < source.method_5439(); slot++) {
            // How many hidden slots there are depends on the source size at construction, so the
            // menu's total slot count varies with the source.
            this.method_7621(new HiddenSourceSlot(source, slot));
        }

        // A set from either side clamps the value to 0..maxOffsetRows and moves the viewport. For
        // example, a request of 9 with maxOffsetRows 3 stores 3, and -2 stores 0.
        this.sourceScrollRow = method_17362(new class_3915() {
            private int value;

            @Override
            public int method_17407() {
                return value;
            }

            @Override
            public void method_17404(int requested) {
                value = Math.max(0, Math.min(sourceViewport.maxOffsetRows(), requested));
                sourceViewport.setOffsetRows(value);
            }
        });
    }

    public class_1263 sourceContainer() {
        return source;
    }

    public class_1799 sourceIcon() {
        return sourceIcon;
    }

    public int sourceSize() {
        return source.method_5439();
    }

    public int sourceTotalRows() {
        return sourceViewport.totalRows();
    }

    public int sourceVisibleRows() {
        return sourceViewport.visibleRows();
    }

    public int sourceMaxScrollRow() {
        return sourceViewport.maxOffsetRows();
    }

    public int sourceScrollRow() {
        return sourceScrollRow.method_17407();
    }

    public boolean sourceCanScroll() {
        return sourceMaxScrollRow() > 0;
    }

    public void setSourcePanelSideOnClient(SourcePanelSide side) {
        // A null side is stored as NONE, so the getter never returns null.
        sourcePanelSideOnClient = side == null ? SourcePanelSide.NONE : side;
    }

    SourcePanelSide sourcePanelSideOnClient() {
        return sourcePanelSideOnClient;
    }

    public boolean isVisibleSourceSlot(class_1735 slot) {
        // Finds the slot's position in this menu's slot list; a slot that isn't in the list gives
        // -1 and therefore false.
        int index = field_7761.indexOf(slot);
        return (index >= SOURCE_RIGHT_START && index < SOURCE_RIGHT_END)
                || (index >= SOURCE_LEFT_START && index < SOURCE_LEFT_END);
    }

    /**
     * Order-sensitive hash over every source slot's item, count and component data, empty slots
     * included. Moving a stack to another slot changes the value even when the totals stay the
     * same.
     */
    public long sourceContentFingerprint() {
        long hash = 1L;
        for (int slot = 0; slot < source.method_5439(); slot++) {
            class_1799 stack = source.method_5438(slot);
            hash = 31L * hash + stack.method_7909().hashCode();
            hash = 31L * hash + stack.method_7947();
            hash = 31L * hash + stack.method_57380().hashCode();
        }

        return hash;
    }

    public int countInSource(class_1799 template) {
        // An empty template counts as nothing rather than matching every empty slot.
        if (template.method_7960()) {
            return 0;
        }

        int total = 0;
        for (int slot = 0; slot < source.method_5439(); slot++) {
            class_1799 candidate = source.method_5438(slot);
            if (class_1799.method_31577(candidate, template)) {
                // Counts are summed across every matching slot, so stacks of 20 and 44 give 64.
                total += candidate.method_7947();
            }
        }

        return total;
    }

    public Optional<class_8786<class_3955>> currentRecipe() {
        return findCurrentRecipe(null);
    }

    /**
     * Fills a fresh tally with the player's inventory, then with the grid and the source through
     * method_7654, and asks it how many times the recipe can be made. A null recipe gives 0.
     */
    public int craftableOperationsFor(class_8786<class_3955> recipe) {
        if (recipe == null) {
            return 0;
        }

        class_1662 contents = new class_1662();
        player.method_31548().method_7387(contents);
        method_7654(contents);
        return contents.method_7407(recipe, null);
    }

    /**
     * Copies every non-empty stack from the source, then from player slots 0..35, then from the
     * grid, in that order.
     */
    public List<class_1799> availableMaterialStacks() {
        List<class_1799> stacks = new ArrayList<>();
        for (int slot = 0; slot < source.method_5439(); slot++) {
            class_1799 stack = source.method_5438(slot);
            if (!stack.method_7960()) {
                stacks.add(stack.method_7972());
            }
        }

        // Player slots above 35 are not read here, and availableMaterialsFingerprint reads the
        // same range.
        for (int slot = 0; slot < 36; slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960()) {
                stacks.add(stack.method_7972());
            }
        }

        for (int slot = 0; slot < craftSlots.method_5439(); slot++) {
            class_1799 stack = craftSlots.method_5438(slot);
            if (!stack.method_7960()) {
                stacks.add(stack.method_7972());
            }
        }

        return stacks;
    }

    /**
     * Extends sourceContentFingerprint with player slots 0..35 and the grid, in the same order as
     * availableMaterialStacks. A change to any of those materials therefore normally changes the
     * value.
     */
    public long availableMaterialsFingerprint() {
        long hash = sourceContentFingerprint();
        for (int slot = 0; slot < 36; slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            hash = 31L * hash + stack.method_7909().hashCode();
            hash = 31L * hash + stack.method_7947();
            hash = 31L * hash + stack.method_57380().hashCode();
        }

        for (int slot = 0; slot < craftSlots.method_5439(); slot++) {
            class_1799 stack = craftSlots.method_5438(slot);
            hash = 31L * hash + stack.method_7909().hashCode();
            hash = 31L * hash + stack.method_7947();
            hash = 31L * hash + stack.method_57380().hashCode();
        }

        return hash;
    }

    @Override
    public boolean method_7604(class_1657 player, int buttonId) {
        // Only scroll ids are handled here; every other button id is refused.
        if (buttonId < SOURCE_SCROLL_BUTTON_BASE) {
            return false;
        }

        int requestedRow = buttonId - SOURCE_SCROLL_BUTTON_BASE;
        // Rows outside 0..maxOffsetRows are refused rather than clamped. For example, with
        // maxOffsetRows 2, id 1002 is accepted and 1003 returns false.
        if (requestedRow < 0 || requestedRow > sourceViewport.maxOffsetRows()) {
            return false;
        }

        sourceScrollRow.method_17404(requestedRow);
        if (!player.method_37908().field_9236) {
            this.method_37420();
        }

        return true;
    }

    @Override
    public void method_7609(class_1263 changedContainer) {
        // During recipe placement, the grid changes once per moved stack; skipping the update here
        // avoids recomputing the result for each partial grid.
        if (!placingRecipe) {
            updateCraftingResult(null);
        }

        super.method_7609(changedContainer);
    }

    private Optional<class_8786<class_3955>> findCurrentRecipe(@Nullable class_8786<class_3955> preferredRecipe) {
        // With no level there is nothing to look recipes up in, so no match is reported.
        if (player.method_37908() == null) {
            return Optional.empty();
        }

        // Looks up a crafting recipe for the grid's current input and passes preferredRecipe along
        // as a hint.
        return player.method_37908().method_8433()
                .method_59993(class_3956.field_17545, this.craftSlots.method_59961(), this.player.method_37908(), preferredRecipe);
    }

    private void updateCraftingResult(@Nullable class_8786<class_3955> preferredRecipe) {
        // Runs only on the server and only for a server player; on the client the result slot is
        // filled by the sync from the server.
        if (this.player.method_37908().field_9236 || !(this.player instanceof class_3222 serverPlayer)) {
            return;
        }

        // Output stays empty if no recipe matches, if the result container refuses the recipe for
        // this player, or if the assembled stack fails the level check.
        class_1799 output = class_1799.field_8037;
        Optional<class_8786<class_3955>> match = findCurrentRecipe(preferredRecipe);
        if (match.isPresent()) {
            class_8786<class_3955> holder = match.get();
            class_3955 recipe = holder.comp_1933();
            if (this.resultSlots.method_7665(this.player.method_37908(), serverPlayer, holder)) {
                class_1799 assembled = recipe.method_8116(this.craftSlots.method_59961(), this.player.method_37908().method_30349());
                if (assembled.method_45435(this.player.method_37908().method_45162())) {
                    output = assembled;
                }
            }
        }

        this.resultSlots.method_5447(RESULT_SLOT, output);
        // Records the value as already sent and sends the slot packet straight away with the
        // current state id, so the client sees the new result at once.
        this.method_34245(RESULT_SLOT, output);
        serverPlayer.field_13987.method_14364(new class_2653(this.field_7763, this.method_37422(), RESULT_SLOT, output));
    }

    @Override
    protected void method_59963() {
        this.placingRecipe = true;
    }

    @Override
    protected void method_59964(class_8786<class_3955> recipe) {
        this.placingRecipe = false;
        updateCraftingResult(recipe);
    }

    @Override
    public void method_17697(boolean craftAll, class_8786<?> holder, class_3222 serverPlayer) {
        // Only crafting recipes can be placed in this grid; any other kind is ignored.
        if (!(holder.comp_1933() instanceof class_3955)) {
            return;
        }

        @SuppressWarnings("unchecked")
        class_8786<class_3955> craftingHolder = (class_8786<class_3955>) holder;
        // Placement starts before the placer touches the grid, so the grid's change notifications
        // do not recompute the result along the way.
        this.method_59963();

        try {
            CraftFromHereRecipePlacer placer = new CraftFromHereRecipePlacer(this, serverPlayer);
            placer.recipeClicked(craftingHolder, craftAll);
        } finally {
            this.method_59964(craftingHolder);
            this.method_7623();
        }
    }

    @Override
    public void method_7654(class_1662 contents) {
        // The tally gets the grid stacks and every source stack. The player inventory is added
        // separately, as craftableOperationsFor does.
        this.craftSlots.method_7683(contents);

        for (int slot = 0; slot < source.method_5439(); slot++) {
            contents.method_7404(source.method_5438(slot));
        }
    }

    @Override
    public void method_7657() {
        // Grid and result are cleared outright, and all origins are reset, because the cleared
        // items are no longer there to be returned.
        this.craftSlots.method_5448();
        this.resultSlots.method_5448();
        Arrays.fill(sourceOrigin, 0);
    }

    @Override
    public boolean method_7652(class_8786<class_3955> recipe) {
        return recipe.comp_1933().method_8115(this.craftSlots.method_59961(), player.method_37908());
    }

    @Override
    public int method_7655() {
        return RESULT_SLOT;
    }

    @Override
    public int method_7653() {
        return 3;
    }

    @Override
    public int method_7656() {
        return 3;
    }

    @Override
    public int method_7658() {
        // Returns 10, the count of the result slot plus the grid slots.
        return CRAFT_END;
    }

    @Override
    public class_5421 method_30264() {
        return class_5421.field_25763;
    }

    @Override
    public boolean method_32339(int slotIndex) {
        // Only grid slots 1..9 qualify; the result, player, panel and hidden slots do not.
        return slotIndex >= CRAFT_START && slotIndex < CRAFT_END;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The menu stays usable only as long as the source container accepts the player.
        return source.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        // Returns empty for an invalid index, and returns a copy of the original stack when
        // something moved.
        if (slotIndex < 0 || slotIndex >= this.field_7761.size()) {
            return class_1799.field_8037;
        }

        // Hidden sync slots are never moved directly.
        if (slotIndex >= SOURCE_SYNC_START) {
            return class_1799.field_8037;
        }

        class_1735 slot = this.field_7761.get(slotIndex);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }

        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();

        // For the result, the item's method_54465 runs first; the output then fills player slots
        // 10..45 from the end, so the hotbar fills first.
        if (slotIndex == RESULT_SLOT) {
            stack.method_7909().method_54465(stack, player.method_37908(), player);
            if (!this.method_7616(stack, PLAYER_START, SOURCE_RIGHT_START, true)) {
                return class_1799.field_8037;
            }
            slot.method_7670(stack, copy);
        } else if ((slotIndex >= SOURCE_RIGHT_START && slotIndex < SOURCE_RIGHT_END)
                || (slotIndex >= SOURCE_LEFT_START && slotIndex < SOURCE_LEFT_END)) {
            if (!this.method_7616(stack, PLAYER_START, SOURCE_RIGHT_START, true)) {
                return class_1799.field_8037;
            }
        } else if (slotIndex >= PLAYER_START && slotIndex < SOURCE_RIGHT_START) {
            int before = stack.method_7947();
            class_1799 remainder = ContainerOps.insert(source, stack.method_7972());
            int moved = before - remainder.method_7947();
            if (moved > 0) {
                stack.method_7934(moved);
            } else if (slotIndex < 37) {
                if (!this.method_7616(stack, 37, SOURCE_RIGHT_START, false)) {
                    return class_1799.field_8037;
                }
            } else if (!this.method_7616(stack, PLAYER_START, 37, false)) {
                return class_1799.field_8037;
            }
        } else if (!this.method_7616(stack, PLAYER_START, SOURCE_RIGHT_START, false)) {
            return class_1799.field_8037;
        }

        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }

        // An unchanged count means nothing moved, so empty is returned and the take logic is not
        // run.
        if (stack.method_7947() == copy.method_7947()) {
            return class_1799.field_8037;
        }

        slot.method_7667(player, stack);
        // Any part of the result that was left over after the move is dropped by the player.
        if (slotIndex == RESULT_SLOT) {
            player.method_7328(stack, false);
        }

        // The source is marked changed after every move, since several branches write to it.
        source.method_5431();
        return copy;
    }

    @Override
    public boolean method_7613(class_1799 stack, class_1735 slot) {
        // The result slot is excluded here, whatever the stack.
        return slot.field_7871 != resultSlots && super.method_7613(stack, slot);
    }

    /**
     * Crafts directly from the result slot: once, or up to 64 times with craftAll. Each pass takes
     * the whole result, runs the slot's take logic, delivers the items and recomputes the result,
     * so the next pass sees the reduced grid. The loop stops early when the result is empty, when
     * a take returns nothing, or when the source can't hold a full result and the source is the
     * destination.
     */
    public void craftCurrentResult(class_3222 serverPlayer, OutputDestination destination, boolean craftAll) {
        // Does nothing unless this is the player's open menu and the source still accepts them.
        if (serverPlayer.field_7512 != this || !this.method_7597(serverPlayer)) {
            return;
        }

        class_1735 resultSlot = this.method_7611(RESULT_SLOT);
        int completedOperations = 0;
        int operationLimit = craftAll ? 64 : 1;

        while (completedOperations < operationLimit && resultSlot.method_7681()) {
            class_1799 preview = resultSlot.method_7677().method_7972();
            if (preview.method_7960()) {
                break;
            }

            // This check runs before anything is taken, so a full source leaves the grid materials
            // untouched and the player gets a status message instead.
            if (destination == OutputDestination.SOURCE_CONTAINER && !ContainerOps.canInsertAll(source, preview)) {
                serverPlayer.method_7353(class_2561.method_43471("message.craftfromhere.source_full"), true);
                break;
            }

            class_1799 crafted = resultSlot.method_7671(preview.method_7947());
            if (crafted.method_7960()) {
                break;
            }

            resultSlot.method_7667(serverPlayer, crafted);

            if (destination == OutputDestination.SOURCE_CONTAINER) {
                class_1799 remainder = ContainerOps.insert(source, crafted);
                // Anything the source could not take still goes to the player, so no crafted items
                // are lost.
                if (!remainder.method_7960()) {
                    serverPlayer.method_31548().method_32338(remainder, false);
                }
            } else {
                serverPlayer.method_31548().method_32338(crafted, false);
            }

            completedOperations++;
            // The result has to be recomputed inside the loop; otherwise the next pass would take
            // the stale result.
            updateCraftingResult(null);
        }

        // With nothing crafted, there is nothing to mark as changed or to sync.
        if (completedOperations <= 0) {
            return;
        }

        source.method_5431();
        serverPlayer.method_31548().method_5431();
        this.method_7623();
    }

    /**
     * Same as craftableOperationsFor applied to the recipe the grid currently matches; gives 0
     * when nothing matches.
     */
    public int currentCraftableOperations() {
        Optional<class_8786<class_3955>> current = findCurrentRecipe(null);
        if (current.isEmpty()) {
            return 0;
        }

        class_1662 contents = new class_1662();
        player.method_31548().method_7387(contents);
        method_7654(contents);
        return contents.method_7407(current.get(), null);
    }

    @Override
    public void method_7595(class_1657 player) {
        // On the server, the grid contents are returned before the base close logic runs.
        if (!player.method_37908().field_9236) {
            returnGridContents(player);
        }

        super.method_7595(player);
    }

    void recordSourceOrigin(int gridIndex, int amount) {
        // Negative amounts are ignored, so this call can only raise an origin.
        sourceOrigin[gridIndex] += Math.max(0, amount);
    }

    void clearOriginForManualSet(int gridIndex) {
        // A player set replaces the stack, so none of the new stack is counted as coming from the
        // source.
        sourceOrigin[gridIndex] = 0;
    }

    void reduceOriginForManualRemoval(int gridIndex, int removedAmount) {
        // Floors at 0: removing 10 from an origin of 6 leaves 0, and removing 4 leaves 2.
        sourceOrigin[gridIndex] = Math.max(0, sourceOrigin[gridIndex] - removedAmount);
    }

    void resetRecipeOrigins() {
        Arrays.fill(sourceOrigin, 0);
    }

    /**
     * Grid slot that keeps sourceOrigin in step with what the player does to it.
     */
    private static final class TrackedCraftingSlot extends class_1735 {
        private final int gridIndex;
        private final CraftFromHereMenu owner;

        private TrackedCraftingSlot(class_1263 container, int gridIndex, int x, int y, CraftFromHereMenu owner) {
            super(container, gridIndex, x, y);
            this.gridIndex = gridIndex;
            this.owner = owner;
        }

        @Override
        public void method_48931(class_1799 newStack, class_1799 oldStack) {
            owner.clearOriginForManualSet(gridIndex);
            super.method_48931(newStack, oldStack);
        }

        @Override
        public class_1799 method_7671(int amount) {
            class_1799 removed = super.method_7671(amount);
            owner.reduceOriginForManualRemoval(gridIndex, removed.method_7947());
            return removed;
        }
    }

    /**
     * Empties the grid slot by slot. The recorded origin part goes back into the source, and
     * everything else goes to the player: into the inventory, or dropped if they are not alive.
     * For example, a stack of 10 with origin 4 sends 4 to the source and 6 to the player. Origins
     * and the result container end up cleared, so a second call returns nothing more.
     */
    void returnGridContents(class_1657 targetPlayer) {
        class_1661 inventory = targetPlayer.method_31548();
        // A player who has left the level (it is no longer alive) keeps no inventory: what would go
        // there is dropped into the world instead.
        boolean dropForPlayer = !targetPlayer.method_5805();

        for (int gridIndex = 0; gridIndex < 9; gridIndex++) {
            // Takes the whole stack out of the grid.
            class_1799 stack = craftSlots.method_5441(gridIndex);
            if (stack.method_7960()) {
                // An origin left on an empty slot is cleared, so it can't apply to a later stack.
                sourceOrigin[gridIndex] = 0;
                continue;
            }

            // Items taken from the source go back there first; the rest goes to the player.
            int amountForSource = Math.min(sourceOrigin[gridIndex], stack.method_7947());
            // If the source no longer accepts this player, the origin part is handled like the
            // rest of the stack and goes to the player.
            if (amountForSource > 0 && source.method_5443(targetPlayer)) {
                class_1799 sourcePart = stack.method_7971(amountForSource);
                class_1799 sourceRemainder = ContainerOps.insert(source, sourcePart);
                if (!sourceRemainder.method_7960()) {
                    if (dropForPlayer) {
                        targetPlayer.method_7328(sourceRemainder, false);
                    } else {
                        inventory.method_32338(sourceRemainder, false);
                    }
                }
            }

            if (!stack.method_7960()) {
                if (dropForPlayer) {
                    targetPlayer.method_7328(stack, false);
                } else {
                    inventory.method_32338(stack, false);
                }
            }

            sourceOrigin[gridIndex] = 0;
        }

        this.resultSlots.method_5448();
        source.method_5431();
        inventory.method_5431();
        if (!targetPlayer.method_37908().field_9236) {
            this.method_7623();
        }
    }

    /**
     * Compacts and orders the source. It copies all non-empty stacks, merges equal stacks up to
     * their maximum stack size in first-seen order, sorts by display name ignoring case with
     * larger stacks first on ties, then rewrites the slots. For example, stacks of 40 and 30 of
     * one item with a maximum of 64 become 64 and 6.
     */
    public void sortSource(class_3222 serverPlayer) {
        if (!source.method_5443(serverPlayer)) {
            return;
        }

        List<class_1799> items = new ArrayList<>();
        for (int slot = 0; slot < source.method_5439(); slot++) {
            class_1799 stack = source.method_5438(slot);
            if (!stack.method_7960()) {
                items.add(stack.method_7972());
            }
        }

        if (items.isEmpty()) {
            // An empty source is left untouched and nothing is synced.
            return;
        }

        List<class_1799> merged = new ArrayList<>();
        for (class_1799 stack : items) {
            for (class_1799 existing : merged) {
                // A stack fills earlier partial stacks before being added as a new entry, so at
                // most one partial stack per kind can remain when all stacks of that kind share
                // the same maximum stack size.
                if (class_1799.method_31577(existing, stack) && existing.method_7947() < existing.method_7914()) {
                    int space = existing.method_7914() - existing.method_7947();
                    int transfer = Math.min(stack.method_7947(), space);
                    existing.method_7933(transfer);
                    stack.method_7934(transfer);
                    if (stack.method_7960()) {
                        break;
                    }
                }
            }

            if (!stack.method_7960()) {
                merged.add(stack);
            }
        }

        merged.sort((a, b) -> {
            int nameCompare = a.method_7964().getString().compareToIgnoreCase(b.method_7964().getString());
            if (nameCompare != 0) {
                return nameCompare;
            }

            return Integer.compare(b.method_7947(), a.method_7947());
        });

        // merged never has more entries than the source has slots, because merging only lowers the
        // number of stacks; slots after the last entry are cleared.
        for (int slot = 0; slot < source.method_5439(); slot++) {
            if (slot < merged.size()) {
                source.method_5447(slot, merged.get(slot));
            } else {
                source.method_5447(slot, class_1799.field_8037);
            }
        }

        source.method_5431();
        // Calls the change hook directly so the result is recomputed against the new source
        // layout.
        this.method_7609(source);
        if (!serverPlayer.method_37908().field_9236) {
            this.method_7623();
        }
    }

    class_1735 craftingSlot(int gridIndex) {
        // Grid index 0..8 maps to the menu slot at CRAFT_START + index.
        return this.field_7761.get(CRAFT_START + gridIndex);
    }
}
