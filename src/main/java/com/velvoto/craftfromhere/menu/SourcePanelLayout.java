/*
 * Pixel constants and helpers that place the source panel beside the 176-wide main screen,
 * measured from that screen's left edge.
 */
package com.velvoto.craftfromhere.menu;

public final class SourcePanelLayout {
    public static final int MAIN_GUI_WIDTH = 176;
    public static final int SCREEN_PADDING = 8;
    public static final int GAP = 6;
    public static final int PANEL_WIDTH = 176;
    public static final int PANEL_TOP = 24;
    public static final int HEADER_HEIGHT = 24;
    public static final int BOTTOM_PADDING = 10;
    public static final int SLOT_LEFT = 8;
    public static final int SLOT_TOP = 24;
    public static final int SCROLLBAR_LEFT = 169;
    public static final int SCROLLBAR_WIDTH = 5;
    public static final int RESERVED_WIDTH = PANEL_WIDTH + GAP;
    /**
     * Both sides sit 182 pixels from the main screen's left edge, to the left and to the right;
     * that is a 176-pixel width plus the 6-pixel gap.
     */
    public static final int LEFT_RELATIVE_LEFT = -RESERVED_WIDTH;
    public static final int RIGHT_RELATIVE_LEFT = MAIN_GUI_WIDTH + GAP;

    private SourcePanelLayout() {
    }

    public static int relativePanelLeft(SourcePanelSide side) {
        return switch (side) {
            case LEFT -> LEFT_RELATIVE_LEFT;
            case RIGHT -> RIGHT_RELATIVE_LEFT;
            case NONE -> 0;
        };
    }

    public static int relativeSlotX(SourcePanelSide side, int column) {
        // Slots are 18 pixels apart, so column 2 on the right side sits at 182+8+36=226.
        return relativePanelLeft(side) + SLOT_LEFT + column * 18;
    }

    public static int relativeSlotY(int row) {
        // SLOT_TOP and HEADER_HEIGHT both add, so row 0 sits at 48.
        return SLOT_TOP + HEADER_HEIGHT + row * 18;
    }

    public static int panelHeight(int visibleRows) {
        // At least one row is counted, and 3 rows give 24+54+10=88.
        return HEADER_HEIGHT + Math.max(1, visibleRows) * 18 + BOTTOM_PADDING;
    }
}
