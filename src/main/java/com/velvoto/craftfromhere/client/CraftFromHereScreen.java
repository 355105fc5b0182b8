/*
 * Draws a crafting screen that combines a recipe book, a scrollable panel of source slots and a
 * target panel. The target panel works out how much of the selected crafting recipe can be made
 * from the available materials. rebuildLayout picks the source panel's side from the screen width,
 * book visibility and the JEI overlay, then sets the origin field_2776/field_2800 that every panel
 * position is derived from. The tick override polls those inputs, rebuilding only on change, and
 * refreshes the target recipe and its analysis from menu fingerprints. Input handlers route clicks
 * to the sort, hide and show controls, the scrollbar, the recipe book and the result slot, sending
 * payloads or menu button ids to the server. The state they share is the current panel side, the
 * user-hidden flag and the target recipe.
 */
package com.velvoto.craftfromhere.client;

import com.velvoto.craftfromhere.compat.jei.CraftFromHereJeiPlugin;
import com.velvoto.craftfromhere.menu.CraftFromHereMenu;
import com.velvoto.craftfromhere.menu.RecipeTargetAnalysis;
import com.velvoto.craftfromhere.menu.SourcePanelLayout;
import com.velvoto.craftfromhere.menu.SourcePanelSide;
import com.velvoto.craftfromhere.network.CraftOutputPayload;
import com.velvoto.craftfromhere.network.NetworkHelper;
import com.velvoto.craftfromhere.network.SortSourcePayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_344;
import net.minecraft.class_3532;
import net.minecraft.class_3955;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_507;
import net.minecraft.class_518;
import net.minecraft.class_7919;
import net.minecraft.class_8786;

import org.jetbrains.annotations.Nullable;

/**
 * The two methods at the end both delegate to recipeBook, which is how this screen satisfies
 * class_518.
 */
public final class CraftFromHereScreen extends class_465<CraftFromHereMenu> implements class_518 {
    private static final class_2960 CRAFTING_TEXTURE = class_2960.method_60656("textures/gui/container/crafting_table.png");
    /**
     * Minimum screen width (field_22789) for a right-side source panel when the book is hidden;
     * SOURCE_WITH_BOOK_MINIMUM_WIDTH applies when the book is open.
     */
    private static final int SOURCE_MINIMUM_WIDTH = 374;
    private static final int SOURCE_WITH_BOOK_MINIMUM_WIDTH = 545;
    /**
     * Minimum width for the left-side panel, which is used only while the JEI overlay is active
     * and the book is hidden.
     */
    private static final int JEI_SOURCE_MINIMUM_WIDTH = 374;
    /**
     * CONTROL_SIZE is the square size of the sort button; TOGGLE_SIZE is the square size of the
     * show-panel toggle drawn while the panel is hidden.
     */
    private static final int CONTROL_SIZE = 12;
    private static final int TOGGLE_SIZE = 20;

    private final TrackingRecipeBookComponent recipeBook = new TrackingRecipeBookComponent();
    private boolean jeiLoaded = false;
    /**
     * Recomputed in rebuildLayout. While it is true and the book is visible, the book takes over:
     * render skips the main screen, method_2378 reports no hits and unhandled clicks are
     * swallowed.
     */
    private boolean narrow;
    /**
     * sourcePanelSide is the side actually shown; availableSourcePanelSide is the side the screen
     * size allows. They differ only while the user has hidden the panel.
     */
    private SourcePanelSide sourcePanelSide = SourcePanelSide.NONE;
    private SourcePanelSide availableSourcePanelSide = SourcePanelSide.NONE;
    /**
     * Not reset by rebuildLayout, so a hidden panel stays hidden across resizes and book toggles
     * until the toggle is clicked.
     */
    private boolean sourcePanelUserHidden;
    /**
     * True from a left press on the scrollbar until any mouse release or until the panel is
     * hidden; while true, drags move the scroll row.
     */
    private boolean sourceScrolling;
    /**
     * Set by a right click on a recipe in the book's grid and consumed on the next tick.
     * CraftOutputPayload.TO_PLAYER is therefore sent after the book has handled that click, not
     * from inside the click handler.
     */
    private boolean pendingQuickCraft;
    /**
     * Long.MIN_VALUE acts as "never seen", so the first tick always treats the source contents as
     * changed.
     */
    private long lastSourceFingerprint = Long.MIN_VALUE;
    /**
     * Snapshots compared each tick; when book visibility or the JEI overlay state differs from
     * these, the layout is rebuilt.
     */
    private boolean lastRecipeBookVisible;
    private boolean lastJeiActive;

    /**
     * Width the recipe book was laid out in; isInsideRecipeButtonGrid recomputes the book's
     * position from it.
     */
    private int recipeLayoutWidth;
    private class_344 recipeButton;

    private static final int TARGET_PANEL_WIDTH = 176;
    private static final int TARGET_PANEL_HEIGHT = 96;
    private static final int TARGET_BUTTON_WIDTH = 24;
    private static final int TARGET_BUTTON_HEIGHT = 18;
    /**
     * A negative preset stands for the "M" (max) button, which targets the craftable output
     * instead of a fixed count.
     */
    private static final int[] TARGET_PRESETS = {1, 8, 16, 32, 64, -1};

    private final List<class_4185> targetButtons = new ArrayList<>();
    /**
     * Only crafting recipes are accepted here. targetRecipeId is compared each tick so the same
     * recipe is not re-selected, which would reset targetAmount.
     */
    private @Nullable class_8786<class_3955> targetRecipe;
    private @Nullable class_2960 targetRecipeId;
    /**
     * setTargetAmount keeps this in 1..9999; selecting a new recipe resets it to one craft's
     * output count.
     */
    private int targetAmount = 1;
    private RecipeTargetAnalysis targetAnalysis = RecipeTargetAnalysis.empty();
    /**
     * Together with targetAnalysisDirty this decides when updateTargetAnalysisIfNeeded recomputes.
     * Long.MIN_VALUE forces a recompute after a recipe change.
     */
    private long lastTargetMaterialsFingerprint = Long.MIN_VALUE;
    private boolean targetAnalysisDirty;

    public CraftFromHereScreen(CraftFromHereMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        // JEI presence is probed by class name. Plugin classes are touched only when the probe
        // succeeded, and isJeiActive still guards against a failed link.
        try {
            Class.forName("mezz.jei.api.JeiPlugin");
            this.jeiLoaded = true;
        } catch (ClassNotFoundException ignored) {}
    }

    @Override
    protected void method_25426() {
        // rebuildLayout runs before the recipe button is created so the button is placed at the
        // final field_2776. The button's callback toggles the book with method_2591 and rebuilds,
        // because book visibility changes the panel side and the origin.
        super.method_25426();
        this.rebuildLayout();
        this.recipeButton = new class_344(this.field_2776 + 5, this.field_22790 / 2 - 49, 20, 18, class_507.field_45550, button -> {
            this.recipeBook.method_2591();
            this.rebuildLayout();
            button.method_48229(this.field_2776 + 5, this.field_22790 / 2 - 49);
        });
        // On the first init recipeButton is still null during the rebuildLayout above, which is
        // why rebuildLayout null-checks it before moving it.
        this.method_37063(this.recipeButton);
        this.method_25429(this.recipeBook);
        // The preset buttons are added after the recipe book child and laid out at once against
        // the current origin.
        this.createTargetButtons();
        this.field_25267 = 29;
    }

    /**
     * Returns false when JEI was not found at construction and also when the plugin class fails to
     * link, so callers need no JEI guard of their own.
     */
    private boolean isJeiActive() {
        if (!this.jeiLoaded) return false;
        try {
            return CraftFromHereJeiPlugin.isJeiOverlayActive();
        } catch (NoClassDefFoundError ignored) {
            return false;
        }
    }

    private void rebuildLayout() {
        // The book is first laid out at full width only to learn whether it is visible; the calls
        // below redo it with the width the chosen panel side leaves free.
        this.recipeBook.method_2597(this.field_22789, this.field_22790, this.field_22787, this.field_22789 < 379, this.field_2797);
        boolean bookVisible = this.recipeBook.method_2605();
        boolean jeiActive = this.isJeiActive();
        // JEI active and book hidden gives the left side; JEI inactive gives the right side if the
        // width allows; JEI active with the book open gives no panel. For example, width 400 with
        // the book hidden and JEI inactive meets 374 and gets RIGHT, but the same width with the
        // book open needs 545 and gets NONE.
        if (jeiActive && !bookVisible && this.field_22789 >= JEI_SOURCE_MINIMUM_WIDTH) {
            this.availableSourcePanelSide = SourcePanelSide.LEFT;
        } else if (!jeiActive && this.field_22789 >= (bookVisible ? SOURCE_WITH_BOOK_MINIMUM_WIDTH : SOURCE_MINIMUM_WIDTH)) {
            this.availableSourcePanelSide = SourcePanelSide.RIGHT;
        } else {
            this.availableSourcePanelSide = SourcePanelSide.NONE;
        }
        this.sourcePanelSide = this.sourcePanelUserHidden ? SourcePanelSide.NONE : this.availableSourcePanelSide;
        // Keeps the menu's record of the side in step with what the screen shows.
        this.field_2797.setSourcePanelSideOnClient(this.sourcePanelSide);
        if (this.sourcePanelSide == SourcePanelSide.RIGHT) {
            // With a right panel the book and main panel are centred in the width left after
            // RESERVED_WIDTH, and narrow mode is judged against that reduced width.
            this.recipeLayoutWidth = this.field_22789 - SourcePanelLayout.RESERVED_WIDTH;
            this.narrow = this.recipeLayoutWidth < 379;
            this.recipeBook.method_2597(this.recipeLayoutWidth, this.field_22790, this.field_22787, this.narrow, this.field_2797);
            this.field_2776 = this.recipeBook.method_2595(this.recipeLayoutWidth, this.field_2792);
        } else if (this.sourcePanelSide == SourcePanelSide.LEFT) {
            this.recipeLayoutWidth = this.field_22789;
            this.narrow = false;
            this.recipeBook.method_2597(this.field_22789, this.field_22790, this.field_22787, false, this.field_2797);
            // On the left side the book is laid out at full width as not narrow, and the main
            // panel is placed at a fixed x instead of the position method_2595 would give.
            this.field_2776 = 190;
        } else {
            this.recipeLayoutWidth = this.field_22789;
            this.narrow = this.field_22789 < 379;
            this.recipeBook.method_2597(this.field_22789, this.field_22790, this.field_22787, this.narrow, this.field_2797);
            this.field_2776 = this.recipeBook.method_2595(this.field_22789, this.field_2792);
        }
        // The main panel is always centred vertically, whichever side was chosen.
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
        // Recording visibility here stops the tick from rebuilding again for a change this call
        // has already handled.
        this.lastRecipeBookVisible = this.recipeBook.method_2605();
        if (this.recipeButton != null) this.recipeButton.method_48229(this.field_2776 + 5, this.field_22790 / 2 - 49);
        // The target panel hangs off field_2776/field_2800, so its buttons must follow every
        // origin change.
        this.updateTargetButtonLayout();
    }

    @Override
    public void method_37432() {
        super.method_37432();
        // The book ticks first so its visibility is current before the comparison below.
        this.recipeBook.method_2590();
        boolean jeiActive = this.isJeiActive();
        if (this.recipeBook.method_2605() != this.lastRecipeBookVisible || jeiActive != this.lastJeiActive) {
            this.lastRecipeBookVisible = this.recipeBook.method_2605();
            this.lastJeiActive = jeiActive;
            this.rebuildLayout();
        }
        // When the menu's source contents change, the book's recipe list is refreshed
        // (method_2579), but only while the book is shown.
        long sourceFingerprint = this.field_2797.sourceContentFingerprint();
        if (sourceFingerprint != this.lastSourceFingerprint) {
            this.lastSourceFingerprint = sourceFingerprint;
            if (this.recipeBook.method_2605()) this.recipeBook.method_2579();
        }
        // The target recipe is chosen before the analysis so a newly picked recipe is analysed on
        // the same tick; the button layout then reflects the new recipe and amount.
        this.updateSelectedTargetRecipe();
        this.updateTargetAnalysisIfNeeded();
        this.updateTargetButtonLayout();
        if (this.pendingQuickCraft) {
            this.pendingQuickCraft = false;
            NetworkHelper.sendToServer(CraftOutputPayload.TO_PLAYER);
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Narrow with the book open draws only the background and the book. Otherwise the main
        // screen is drawn first, then the book and its method_2581 pass over the main panel
        // origin.
        if (this.recipeBook.method_2605() && this.narrow) {
            this.method_25420(graphics, mouseX, mouseY, partialTick);
            this.recipeBook.method_25394(graphics, mouseX, mouseY, partialTick);
        } else {
            super.method_25394(graphics, mouseX, mouseY, partialTick);
            this.recipeBook.method_25394(graphics, mouseX, mouseY, partialTick);
            this.recipeBook.method_2581(graphics, this.field_2776, this.field_2800, true, partialTick);
        }
        // Target text, source controls, the method_2380 tooltip and the book's method_2601 come
        // after the widgets. The control tooltips are drawn last so they sit above everything
        // else.
        if (this.isTargetPanelVisible()) this.renderTargetPanelContent(graphics);
        this.renderSourcePanelControls(graphics, mouseX, mouseY);
        this.method_2380(graphics, mouseX, mouseY);
        this.recipeBook.method_2601(graphics, this.field_2776, this.field_2800, mouseX, mouseY);
        this.renderSourcePanelControlTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        // The target panel's frame is drawn over the dimmed background but under the widgets, so
        // the preset buttons land on top of it. Its text and icons come after the main render.
        if (this.isTargetPanelVisible()) this.renderTargetPanelFrame(graphics);
        graphics.method_25302(CRAFTING_TEXTURE, this.field_2776, this.field_2800, 0, 0, this.field_2792, this.field_2779);
        // With no source panel only the crafting texture is drawn; the scrollbar is drawn only
        // when the menu reports more rows than fit.
        if (!this.isSourcePanelVisible()) return;
        this.renderCompactSourcePanel(graphics);
        if (this.field_2797.sourceCanScroll()) this.renderSourceScrollbar(graphics);
    }

    /**
     * Draws a 3px-offset translucent shadow, a dark outline, a white bevel and a grey face, then
     * one slot background per visible cell. Cells are on an 18px pitch, so row 1 column 2 starts
     * at panelLeft + SLOT_LEFT + 36, panelTop + HEADER_HEIGHT + 18.
     */
    private void renderCompactSourcePanel(class_332 graphics) {
        int panelLeft = this.sourcePanelLeft();
        int panelTop = this.sourcePanelTop();
        int panelHeight = this.sourcePanelHeight();
        graphics.method_25294(panelLeft + 3, panelTop + 3, panelLeft + SourcePanelLayout.PANEL_WIDTH + 3, panelTop + panelHeight + 3, 0x90000000);
        graphics.method_25294(panelLeft, panelTop, panelLeft + SourcePanelLayout.PANEL_WIDTH, panelTop + panelHeight, 0xFF373737);
        graphics.method_25294(panelLeft + 1, panelTop + 1, panelLeft + SourcePanelLayout.PANEL_WIDTH - 1, panelTop + panelHeight - 1, 0xFFFFFFFF);
        graphics.method_25294(panelLeft + 3, panelTop + 3, panelLeft + SourcePanelLayout.PANEL_WIDTH - 3, panelTop + panelHeight - 3, 0xFFC6C6C6);
        int rows = this.field_2797.sourceVisibleRows();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < CraftFromHereMenu.SOURCE_COLUMNS; column++) {
                int slotLeft = panelLeft + SourcePanelLayout.SLOT_LEFT + column * 18;
                int slotTop = panelTop + SourcePanelLayout.HEADER_HEIGHT + row * 18;
                this.renderSourceSlotBackground(graphics, slotLeft, slotTop);
            }
        }
    }

    /**
     * A white rectangle one pixel larger at the right and bottom, a dark one at the top and left,
     * and a 16x16 grey interior give a sunken slot look.
     */
    private void renderSourceSlotBackground(class_332 graphics, int slotLeft, int slotTop) {
        graphics.method_25294(slotLeft - 1, slotTop - 1, slotLeft + 17, slotTop + 17, 0xFFFFFFFF);
        graphics.method_25294(slotLeft - 1, slotTop - 1, slotLeft + 16, slotTop + 16, 0xFF373737);
        graphics.method_25294(slotLeft, slotTop, slotLeft + 16, slotTop + 16, 0xFF8B8B8B);
    }

    /**
     * The thumb's top moves linearly with the scroll row across the track's travel. For example, 4
     * visible rows give a 72px track and 57px travel; at row 5 of a maximum of 10 the thumb sits 5
     * * 57 / 10 = 28px down (integer division). A max of 0 pins the thumb to the top.
     */
    private void renderSourceScrollbar(class_332 graphics) {
        int trackLeft = this.sourcePanelLeft() + SourcePanelLayout.SCROLLBAR_LEFT;
        int trackTop = this.sourcePanelTop() + SourcePanelLayout.HEADER_HEIGHT;
        int trackHeight = this.field_2797.sourceVisibleRows() * 18;
        int thumbHeight = 15;
        // travel is at least 1, so the division in updateSourceScrollFromMouse never divides by
        // zero. One visible row gives 18 - 15 = 3.
        int travel = Math.max(1, trackHeight - thumbHeight);
        int max = this.field_2797.sourceMaxScrollRow();
        int thumbTop = trackTop + (max == 0 ? 0 : this.field_2797.sourceScrollRow() * travel / max);
        graphics.method_25294(trackLeft, trackTop, trackLeft + SourcePanelLayout.SCROLLBAR_WIDTH, trackTop + trackHeight, 0xFF373737);
        graphics.method_25294(trackLeft + 1, trackTop + 1, trackLeft + SourcePanelLayout.SCROLLBAR_WIDTH - 1, trackTop + trackHeight - 1, 0xFF8B8B8B);
        graphics.method_25294(trackLeft + 1, thumbTop, trackLeft + SourcePanelLayout.SCROLLBAR_WIDTH - 1, thumbTop + thumbHeight, 0xFFC6C6C6);
        graphics.method_25294(trackLeft + 2, thumbTop + 1, trackLeft + SourcePanelLayout.SCROLLBAR_WIDTH - 2, thumbTop + thumbHeight - 1, 0xFFFFFFFF);
    }

    /**
     * The sort icon is three stacked white bars 6, 4 and 2 pixels wide, each with a dark copy
     * offset by one pixel as a shadow. The source icon at +5,+4 doubles as the hide control, whose
     * click area is the 18x18 square at +4,+3.
     */
    private void renderSourcePanelControls(class_332 graphics, int mouseX, int mouseY) {
        if (this.isSourcePanelVisible()) {
            graphics.method_51427(this.field_2797.sourceIcon(), this.sourcePanelLeft() + 5, this.sourcePanelTop() + 4);
            int x = this.sourceSortButtonLeft();
            int y = this.sourceSortButtonTop();
            boolean hovered = isInside(mouseX, mouseY, x, y, CONTROL_SIZE, CONTROL_SIZE);
            this.renderSmallControlBackground(graphics, x, y, CONTROL_SIZE, hovered);
            int color = 0xFFFFFFFF;
            int shadow = 0xFF373737;
            graphics.method_25294(x + 4, y + 4, x + 10, y + 5, shadow);
            graphics.method_25294(x + 3, y + 3, x + 9, y + 4, color);
            graphics.method_25294(x + 4, y + 6, x + 8, y + 7, shadow);
            graphics.method_25294(x + 3, y + 5, x + 7, y + 6, color);
            graphics.method_25294(x + 4, y + 8, x + 6, y + 9, shadow);
            graphics.method_25294(x + 3, y + 7, x + 5, y + 8, color);
        } else if (this.isSourceToggleVisible()) {
            int x = this.sourceToggleLeft();
            int y = this.sourceToggleTop();
            boolean hovered = isInside(mouseX, mouseY, x, y, TOGGLE_SIZE, TOGGLE_SIZE);
            this.renderSmallControlBackground(graphics, x, y, TOGGLE_SIZE, hovered);
            graphics.method_51427(this.field_2797.sourceIcon(), x + 2, y + 2);
        }
    }

    /**
     * Three nested rectangles: dark outline, white bevel, and a face that is lighter while
     * hovered.
     */
    private void renderSmallControlBackground(class_332 graphics, int x, int y, int size, boolean hovered) {
        graphics.method_25294(x, y, x + size, y + size, 0xFF373737);
        graphics.method_25294(x + 1, y + 1, x + size - 1, y + size - 1, 0xFFFFFFFF);
        graphics.method_25294(x + 2, y + 2, x + size - 2, y + size - 2, hovered ? 0xFFA0A0A0 : 0xFF8B8B8B);
    }

    /**
     * Hit areas here match the ones method_25402 acts on, so each tooltip describes what a click
     * there will do.
     */
    private void renderSourcePanelControlTooltip(class_332 graphics, int mouseX, int mouseY) {
        if (this.isSourcePanelVisible()) {
            if (isInside(mouseX, mouseY, this.sourceSortButtonLeft(), this.sourceSortButtonTop(), CONTROL_SIZE, CONTROL_SIZE)) {
                graphics.method_51438(this.field_22793, class_2561.method_43471("tooltip.craftfromhere.sort_source"), mouseX, mouseY);
            } else if (isInside(mouseX, mouseY, this.sourcePanelLeft() + 4, this.sourcePanelTop() + 3, 18, 18)) {
                graphics.method_51438(this.field_22793, class_2561.method_43471("tooltip.craftfromhere.hide_source"), mouseX, mouseY);
            }
        } else if (this.isSourceToggleVisible() && isInside(mouseX, mouseY, this.sourceToggleLeft(), this.sourceToggleTop(), TOGGLE_SIZE, TOGGLE_SIZE)) {
            graphics.method_51438(this.field_22793, class_2561.method_43471("tooltip.craftfromhere.show_source"), mouseX, mouseY);
        }
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        super.method_2388(graphics, mouseX, mouseY);
        // The label position is converted into offsets from field_2776/field_2800, the origin this
        // method's text is drawn relative to.
        if (this.isSourcePanelVisible())
            graphics.method_51439(this.field_22793, class_2561.method_43471("container.craftfromhere.source"), this.sourcePanelLeft() - this.field_2776 + 27, this.sourcePanelTop() - this.field_2800 + 8, 0x404040, false);
    }

    @Override
    protected List<class_2561> method_51454(class_1799 stack) {
        // Copies the base tooltip so lines can be appended. The result slot gets the number of
        // crafts currently possible; a visible source slot gets the total count of that item
        // across the source.
        List<class_2561> tooltip = new ArrayList<>(super.method_51454(stack));
        if (this.field_2787 == this.field_2797.method_7611(CraftFromHereMenu.RESULT_SLOT)) {
            int craftable = this.field_2797.currentCraftableOperations();
            tooltip.add(class_2561.method_43469("tooltip.craftfromhere.available_crafts", craftable).method_27692(class_124.field_1080));
        } else if (this.field_2787 != null && this.field_2797.isVisibleSourceSlot(this.field_2787)) {
            int total = this.field_2797.countInSource(stack);
            tooltip.add(class_2561.method_43469("tooltip.craftfromhere.total_in_source", total).method_27692(class_124.field_1080));
        }
        return tooltip;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The recipe book gets keys and typed characters first, so its search field can consume
        // them before the screen does.
        return this.recipeBook.method_25404(keyCode, scanCode, modifiers) || super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        return this.recipeBook.method_25400(codePoint, modifiers) || super.method_25400(codePoint, modifiers);
    }

    @Override
    protected boolean method_2378(int x, int y, int width, int height, double mouseX, double mouseY) {
        // With the book covering a narrow screen, no slot counts as hovered, so clicks cannot
        // reach slots hidden underneath.
        return (!this.narrow || !this.recipeBook.method_2605()) && super.method_2378(x, y, width, height, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Checked in a fixed order: sort button, hide control, show toggle, scrollbar, a right
        // click in the book's recipe grid, then the book itself. The sort button sends
        // SortSourcePayload and nothing changes locally.
        if (button == 0 && this.isSourcePanelVisible()) {
            if (isInside(mouseX, mouseY, this.sourceSortButtonLeft(), this.sourceSortButtonTop(), CONTROL_SIZE, CONTROL_SIZE)) {
                NetworkHelper.sendToServer(SortSourcePayload.INSTANCE);
                return true;
            }
            if (isInside(mouseX, mouseY, this.sourcePanelLeft() + 4, this.sourcePanelTop() + 3, 18, 18)) {
                // Hiding also ends any scrollbar drag, since the scrollbar is gone after the
                // rebuild.
                this.sourcePanelUserHidden = true;
                this.sourceScrolling = false;
                this.rebuildLayout();
                return true;
            }
        }
        if (button == 0 && this.isSourceToggleVisible() && isInside(mouseX, mouseY, this.sourceToggleLeft(), this.sourceToggleTop(), TOGGLE_SIZE, TOGGLE_SIZE)) {
            this.sourcePanelUserHidden = false;
            this.rebuildLayout();
            return true;
        }
        if (button == 0 && this.isSourcePanelVisible() && this.field_2797.sourceCanScroll() && this.isInsideSourceScrollbar(mouseX, mouseY)) {
            this.sourceScrolling = true;
            this.updateSourceScrollFromMouse(mouseY);
            return true;
        }
        // A right click in the grid is passed to the book as a left click, so it picks the recipe
        // normally. Only if the book accepts it is the quick craft queued for the next tick.
        if (button == 1 && this.recipeBook.method_2605() && this.isInsideRecipeButtonGrid(mouseX, mouseY) && this.recipeBook.method_25402(mouseX, mouseY, 0)) {
            this.method_25395(this.recipeBook);
            this.pendingQuickCraft = true;
            return true;
        }
        if (this.recipeBook.method_25402(mouseX, mouseY, button)) {
            this.method_25395(this.recipeBook);
            return true;
        }
        // && binds before ||, so with a narrow screen and an open book every remaining click is
        // consumed without reaching the slots.
        return this.narrow && this.recipeBook.method_2605() || super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Only left-button drags that started on the scrollbar move it; everything else goes to
        // the default drag handling.
        if (this.sourceScrolling && button == 0) {
            this.updateSourceScrollFromMouse(mouseY);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Cleared on any button's release, which also ends a scrollbar drag if the release happens
        // outside the panel.
        this.sourceScrolling = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (this.isSourcePanelVisible() && this.field_2797.sourceCanScroll() && this.isInsideSourcePanel(mouseX, mouseY)) {
            // Wheel-up (positive amount) scrolls one row towards the top and wheel-down one row
            // further; setSourceScrollRow clamps the result.
            int direction = verticalAmount > 0.0 ? -1 : 1;
            this.setSourceScrollRow(this.field_2797.sourceScrollRow() + direction);
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Maps the cursor so the thumb's centre follows it, then scales to the row range. For example,
     * with trackTop 100, 4 visible rows (travel 57) and a maximum row of 10, mouseY 150 gives (150
     * - 100 - 7.5) / 57 ≈ 0.746, which rounds to row 7.
     */
    private void updateSourceScrollFromMouse(double mouseY) {
        int trackTop = this.sourcePanelTop() + SourcePanelLayout.HEADER_HEIGHT;
        int trackHeight = this.field_2797.sourceVisibleRows() * 18;
        int thumbHeight = 15;
        int travel = Math.max(1, trackHeight - thumbHeight);
        float ratio = (float) ((mouseY - trackTop - thumbHeight / 2.0) / travel);
        int row = Math.round(class_3532.method_15363(ratio, 0.0F, 1.0F) * this.field_2797.sourceMaxScrollRow());
        this.setSourceScrollRow(row);
    }

    private void setSourceScrollRow(int requestedRow) {
        // The clamp makes out-of-range wheel or drag requests stop at the first or last row.
        int row = class_3532.method_15340(requestedRow, 0, this.field_2797.sourceMaxScrollRow());
        // Scroll positions are sent to the server as menu button ids starting at 1000
        int buttonId = CraftFromHereMenu.SOURCE_SCROLL_BUTTON_BASE + row;
        // The click is applied to the client menu first and forwarded to the server through
        // method_2900 only if the menu accepts the id.
        if (this.field_2797.method_7604(this.field_22787.field_1724, buttonId))
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, buttonId);
    }

    private boolean isInsideSourceScrollbar(double mouseX, double mouseY) {
        int left = this.sourcePanelLeft() + SourcePanelLayout.SCROLLBAR_LEFT;
        int top = this.sourcePanelTop() + SourcePanelLayout.HEADER_HEIGHT;
        int trackHeight = this.field_2797.sourceVisibleRows() * 18;
        return isInside(mouseX, mouseY, left, top, SourcePanelLayout.SCROLLBAR_WIDTH, trackHeight);
    }

    private boolean isInsideSourcePanel(double mouseX, double mouseY) {
        return isInside(mouseX, mouseY, this.sourcePanelLeft(), this.sourcePanelTop(), this.sourcePanelWidth(), this.sourcePanelHeight());
    }

    /**
     * Half-open bounds: the left and top edges are inside, and left + width and top + height are
     * not.
     */
    private static boolean isInside(double mouseX, double mouseY, int left, int top, int width, int height) {
        return mouseX >= left && mouseX < left + width && mouseY >= top && mouseY < top + height;
    }

    /**
     * The horizontal offset depends on which side the panel is on; vertically it sits at PANEL_TOP
     * below the main panel's top.
     */
    private int sourcePanelLeft() {
        return this.field_2776 + SourcePanelLayout.relativePanelLeft(this.sourcePanelSide);
    }

    private int sourcePanelTop() {
        return this.field_2800 + SourcePanelLayout.PANEL_TOP;
    }

    private int sourcePanelWidth() {
        return SourcePanelLayout.PANEL_WIDTH;
    }

    private int sourcePanelHeight() {
        return SourcePanelLayout.panelHeight(this.field_2797.sourceVisibleRows());
    }

    private int sourceSortButtonLeft() {
        // Right-aligned inside the panel with an 8px margin.
        return this.sourcePanelLeft() + SourcePanelLayout.PANEL_WIDTH - CONTROL_SIZE - 8;
    }

    private int sourceSortButtonTop() {
        return this.sourcePanelTop() + 6;
    }

    private boolean isSourceToggleVisible() {
        // The show toggle appears only while the user has hidden a panel the current layout could
        // show.
        return this.sourcePanelSide == SourcePanelSide.NONE && this.sourcePanelUserHidden && this.availableSourcePanelSide != SourcePanelSide.NONE;
    }

    private int sourceToggleLeft() {
        // With JEI on the left the toggle sits at the screen's left padding; otherwise it sits
        // just right of the main panel, separated by GAP.
        if (this.isJeiActive() && this.availableSourcePanelSide == SourcePanelSide.LEFT) return SourcePanelLayout.SCREEN_PADDING;
        return this.field_2776 + this.field_2792 + SourcePanelLayout.GAP;
    }

    private int sourceToggleTop() {
        return this.field_2800 + SourcePanelLayout.PANEL_TOP;
    }

    /**
     * Recomputes the book's grid rectangle from recipeLayoutWidth and the screen height. For
     * example, a layout width of 500 when not narrow gives bookLeft = 353 / 2 - 86 = 90, so the
     * grid spans x 101 to 225.
     */
    private boolean isInsideRecipeButtonGrid(double mouseX, double mouseY) {
        int recipeBookOffset = this.narrow ? 0 : 86;
        int bookLeft = (this.recipeLayoutWidth - 147) / 2 - recipeBookOffset;
        int bookTop = (this.field_22790 - 166) / 2;
        int gridLeft = bookLeft + 11;
        int gridTop = bookTop + 31;
        return mouseX >= gridLeft && mouseX < gridLeft + 125 && mouseY >= gridTop && mouseY < gridTop + 100;
    }

    @Override
    protected boolean method_2381(double mouseX, double mouseY, int guiLeft, int guiTop, int button) {
        boolean outsideMain = mouseX < guiLeft || mouseY < guiTop || mouseX >= guiLeft + this.field_2792 || mouseY >= guiTop + this.field_2779;
        boolean outsideSource = !this.isSourcePanelVisible() || !this.isInsideSourcePanel(mouseX, mouseY);
        boolean outsideTarget = !this.isTargetPanelVisible() || !this.isInsideTargetPanel(mouseX, mouseY);
        return this.recipeBook.method_2598(mouseX, mouseY, this.field_2776, this.field_2800, this.field_2792, this.field_2779, button) && outsideMain && outsideSource && outsideTarget;
    }

    @Override
    protected void method_2383(class_1735 slot, int slotId, int mouseButton, class_1713 type) {
        // This right click on slot 0 replaces the normal slot click. Shift picks TO_SOURCE_ALL
        // over TO_SOURCE; with shift held the click arrives as field_7794 (QUICK_MOVE). The book is
        // still told about the slot, as on the normal path.
        if (slot == this.field_2797.method_7611(CraftFromHereMenu.RESULT_SLOT) && mouseButton == 1 && (type == class_1713.field_7790 || type == class_1713.field_7794) && this.field_2797.method_34255().method_7960()) {
            NetworkHelper.sendToServer(class_437.method_25442() ? CraftOutputPayload.TO_SOURCE_ALL : CraftOutputPayload.TO_SOURCE);
            this.recipeBook.method_2600(slot);
            return;
        }
        super.method_2383(slot, slotId, mouseButton, type);
        this.recipeBook.method_2600(slot);
    }

    /**
     * Public accessors for the current source panel side and rectangle, computed exactly as this
     * screen uses them for drawing and hit tests.
     */
    public boolean isSourcePanelVisible() {
        return this.sourcePanelSide != SourcePanelSide.NONE;
    }

    public SourcePanelSide getSourcePanelSide() {
        return this.sourcePanelSide;
    }

    public int getSourcePanelLeft() {
        return this.sourcePanelLeft();
    }

    public int getSourcePanelTop() {
        return this.sourcePanelTop();
    }

    public int getSourcePanelWidth() {
        return this.sourcePanelWidth();
    }

    public int getSourcePanelHeight() {
        return this.sourcePanelHeight();
    }

    /**
     * Builds one button per preset. Each callback captures its own preset: "M" asks for the larger
     * of one craft's output and the craftable output. For example, a recipe making 4 per craft
     * with nothing craftable targets 4, and with 50 craftable it targets 50.
     */
    private void createTargetButtons() {
        this.targetButtons.clear();
        for (int index = 0; index < TARGET_PRESETS.length; index++) {
            int preset = TARGET_PRESETS[index];
            String label = preset < 0 ? "M" : Integer.toString(preset);
            class_4185 button = class_4185.method_46430(class_2561.method_43470(label), ignored -> {
                if (preset < 0) {
                    int outputPerCraft = this.targetAnalysis.output().method_7960() ? 1 : Math.max(1, this.targetAnalysis.output().method_7947());
                    this.setTargetAmount(Math.max(outputPerCraft, this.targetAnalysis.craftableOutput()));
                }
                else this.setTargetAmount(preset);
            }).method_46434(0, 0, TARGET_BUTTON_WIDTH, TARGET_BUTTON_HEIGHT)
                    .method_46436(class_7919.method_47407(class_2561.method_43469(
                            preset < 0 ? "tooltip.craftfromhere.target_max" : "tooltip.craftfromhere.target_preset",
                            label)))
                    .method_46431();
            // Buttons are created at 0,0 and then positioned by the layout pass.
            this.targetButtons.add(this.method_37063(button));
        }
        this.updateTargetButtonLayout();
    }

    /**
     * Buttons sit on a 26px pitch (24px width plus 2px gap) and are hidden together with the
     * panel. A fixed preset is disabled when no recipe is selected or when it equals the current
     * amount; "M" stays enabled whenever a recipe is selected.
     */
    private void updateTargetButtonLayout() {
        boolean visible = this.isTargetPanelVisible();
        int x = this.targetPanelLeft() + 6;
        int y = this.targetPanelTop() + 23;
        for (int index = 0; index < this.targetButtons.size(); index++) {
            class_4185 button = this.targetButtons.get(index);
            button.field_22764 = visible;
            button.method_48229(x + index * 26, y);
            int preset = TARGET_PRESETS[index];
            button.field_22763 = this.targetRecipe != null && (preset < 0 || this.targetAmount != preset);
        }
    }

    private void setTargetAmount(int requested) {
        // For example, a request of 0 becomes 1 and 20000 becomes 9999. Marking the analysis dirty
        // makes the next tick recompute even if materials have not changed.
        this.targetAmount = Math.max(1, Math.min(9999, requested));
        this.targetAnalysisDirty = true;
        this.updateTargetButtonLayout();
    }

    private void updateSelectedTargetRecipe() {
        // The book's ghost recipe wins if it is a crafting recipe; otherwise the menu's current
        // recipe is used. When neither exists the previous target is kept.
        class_8786<?> ghost = this.recipeBook.ghostRecipeHolder();
        class_8786<class_3955> candidate = null;
        if (ghost != null && ghost.comp_1933() instanceof class_3955) {
            @SuppressWarnings("unchecked")
            class_8786<class_3955> craftingRecipe = (class_8786<class_3955>) ghost;
            candidate = craftingRecipe;
        } else {
            // If there is no ghost recipe, this falls back to the menu's current recipe.
            candidate = this.field_2797.currentRecipe().orElse(null);
        }
        // Returning on the same id keeps the amount the user chose while that recipe remains
        // selected.
        if (candidate == null || candidate.comp_1932().equals(this.targetRecipeId)) return;
        this.targetRecipe = candidate;
        this.targetRecipeId = candidate.comp_1932();
        class_1799 output = candidate.comp_1933().method_8110(this.field_22787.field_1687.method_30349());
        // A new recipe starts at one craft's output, at least 1, and both change markers are reset
        // so the analysis is rebuilt.
        this.targetAmount = Math.max(1, output.method_7947());
        this.lastTargetMaterialsFingerprint = Long.MIN_VALUE;
        this.targetAnalysisDirty = true;
    }

    private void updateTargetAnalysisIfNeeded() {
        // With no recipe or no world the analysis is cleared on every tick.
        if (this.targetRecipe == null || this.field_22787.field_1687 == null) {
            this.targetAnalysis = RecipeTargetAnalysis.empty();
            return;
        }
        long fingerprint = this.field_2797.availableMaterialsFingerprint();
        // Recomputed only when the target changed or the menu's material fingerprint moved, which
        // avoids analysing on every tick.
        if (!this.targetAnalysisDirty && fingerprint == this.lastTargetMaterialsFingerprint) return;
        class_1799 output = this.targetRecipe.comp_1933().method_8110(this.field_22787.field_1687.method_30349());
        int craftableOperations = this.field_2797.craftableOperationsFor(this.targetRecipe);
        this.targetAnalysis = RecipeTargetAnalysis.analyze(this.targetRecipe, output, this.targetAmount,
                craftableOperations, this.field_2797.availableMaterialStacks());
        this.lastTargetMaterialsFingerprint = fingerprint;
        this.targetAnalysisDirty = false;
    }

    /**
     * Same shadow, outline, bevel and face layers as the source panel, at the fixed target panel
     * size.
     */
    private void renderTargetPanelFrame(class_332 graphics) {
        int left = this.targetPanelLeft();
        int top = this.targetPanelTop();
        graphics.method_25294(left + 3, top + 3, left + TARGET_PANEL_WIDTH + 3, top + TARGET_PANEL_HEIGHT + 3, 0x90000000);
        graphics.method_25294(left, top, left + TARGET_PANEL_WIDTH, top + TARGET_PANEL_HEIGHT, 0xFF373737);
        graphics.method_25294(left + 1, top + 1, left + TARGET_PANEL_WIDTH - 1, top + TARGET_PANEL_HEIGHT - 1, 0xFFFFFFFF);
        graphics.method_25294(left + 3, top + 3, left + TARGET_PANEL_WIDTH - 3, top + TARGET_PANEL_HEIGHT - 3, 0xFFC6C6C6);
    }

    private void renderTargetPanelContent(class_332 graphics) {
        int left = this.targetPanelLeft();
        int top = this.targetPanelTop();
        class_1799 output = this.targetAnalysis.output();
        // An empty output means there is nothing to describe, so none of the text is drawn.
        if (output.method_7960()) return;
        graphics.method_51427(output, left + 6, top + 4);
        String outputName = this.field_22793.method_27523(output.method_7964().getString(), 102);
        graphics.method_51439(this.field_22793, class_2561.method_43469("gui.craftfromhere.target", this.targetAnalysis.targetOutput()), left + 26, top + 4, 0x404040, false);
        graphics.method_51433(this.field_22793, outputName, left + 26, top + 13, 0xFF555555, false);
        graphics.method_51439(this.field_22793, class_2561.method_43469("gui.craftfromhere.craftable_output", this.targetAnalysis.craftableOutput()), left + 6, top + 45, 0x404040, false);
        graphics.method_51439(this.field_22793, class_2561.method_43469("gui.craftfromhere.crafts_required", this.targetAnalysis.craftsRequired()), left + 92, top + 45, 0x404040, false);
        // When ingredient details are unavailable, only a notice is shown in place of the
        // missing-material list.
        if (!this.targetAnalysis.ingredientDetailsAvailable()) {
            graphics.method_51439(this.field_22793, class_2561.method_43471("gui.craftfromhere.dynamic_recipe"), left + 6, top + 61, 0xFFAA5500, false);
            return;
        }
        if (this.targetAnalysis.missing().isEmpty()) {
            graphics.method_51439(this.field_22793, class_2561.method_43471("gui.craftfromhere.target_ready"), left + 6, top + 62, 0xFF228B22, false);
            return;
        }
        graphics.method_51439(this.field_22793, class_2561.method_43469("gui.craftfromhere.missing", this.targetAnalysis.missingTypeCount()), left + 6, top + 56, 0xFFAA0000, false);
        // At most two missing materials are listed, 14px apart, with the amount right-aligned 7px
        // from the panel edge. The heading shows missingTypeCount, which can be larger than the
        // number of rows listed.
        int shown = Math.min(2, this.targetAnalysis.missing().size());
        for (int index = 0; index < shown; index++) {
            RecipeTargetAnalysis.MissingMaterial missing = this.targetAnalysis.missing().get(index);
            int rowTop = top + 66 + index * 14;
            graphics.method_51427(missing.stack(), left + 6, rowTop - 3);
            String name = this.field_22793.method_27523(missing.stack().method_7964().getString(), 108);
            graphics.method_51433(this.field_22793, name, left + 26, rowTop, 0xFF555555, false);
            String amount = "×" + missing.amount();
            graphics.method_51433(this.field_22793, amount, left + TARGET_PANEL_WIDTH - 7 - this.field_22793.method_1727(amount), rowTop, 0xFFAA0000, false);
        }
    }

    private boolean isTargetPanelVisible() {
        // Shown only with a selected recipe, a placement that fits on screen, and no narrow book
        // covering the screen.
        return this.targetRecipe != null && this.targetPanelTop() >= 0 && (!this.recipeBook.method_2605() || !this.narrow);
    }

    private int targetPanelLeft() {
        return this.field_2776;
    }

    /**
     * Prefers a position 4px below the main panel and falls back to 4px above it; returns -1 when
     * neither fits. For example, a screen 300 tall with a main panel 160 tall centred at 70 gives
     * below = 234, which overflows 296, and above = -30, which is under 4, so the result is -1.
     */
    private int targetPanelTop() {
        int below = this.field_2800 + this.field_2779 + 4;
        if (below + TARGET_PANEL_HEIGHT <= this.field_22790 - 4) {
            return below;
        }
        int above = this.field_2800 - TARGET_PANEL_HEIGHT - 4;
        return above >= 4 ? above : -1;
    }

    private boolean isInsideTargetPanel(double mouseX, double mouseY) {
        int top = this.targetPanelTop();
        // The top >= 0 check keeps the -1 "no room" result from producing a phantom hit area.
        return top >= 0 && isInside(mouseX, mouseY, this.targetPanelLeft(), top, TARGET_PANEL_WIDTH, TARGET_PANEL_HEIGHT);
    }

        /**
         * Public accessors mirroring the target panel's visibility and rectangle as used for
         * drawing and hit tests.
         */
        public boolean isTargetPanelShown() {
                return this.isTargetPanelVisible();
        }

        public int getTargetPanelLeft() {
                return this.targetPanelLeft();
        }

        public int getTargetPanelTop() {
                return this.targetPanelTop();
        }

        public int getTargetPanelWidth() {
                return TARGET_PANEL_WIDTH;
        }

        public int getTargetPanelHeight() {
                return TARGET_PANEL_HEIGHT;
        }

        /**
         * Delegates to the recipe book's method_2592.
         */
        public void method_16891() {
                this.recipeBook.method_2592();
        }

        /**
         * Exposes the tracked recipe book component itself.
         */
        public class_507 method_2659() {
                return this.recipeBook;
        }
}
