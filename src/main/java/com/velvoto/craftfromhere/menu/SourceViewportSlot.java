/*
 * A slot pinned to one viewport index and one panel side. Passing the viewport to the superclass
 * as the slot's container routes its item access through the viewport's row offset.
 */
package com.velvoto.craftfromhere.menu;

import net.minecraft.class_1735;

final class SourceViewportSlot extends class_1735 {
    private final CraftFromHereMenu owner;
    private final SourceViewportContainer viewport;
    private final int viewportIndex;
    private final SourcePanelSide side;

    SourceViewportSlot(
            CraftFromHereMenu owner,
            SourceViewportContainer viewport,
            int viewportIndex,
            int x,
            int y,
            SourcePanelSide side
    ) {
        super(viewport, viewportIndex, x, y);
        this.owner = owner;
        this.viewport = viewport;
        this.viewportIndex = viewportIndex;
        this.side = side;
    }

    /**
     * True only when the client-side panel side matches this slot's side and the index currently
     * maps into the backing.
     */
    @Override
    public boolean method_7682() {
        return owner.sourcePanelSideOnClient() == side && viewport.isMappedSlot(viewportIndex);
    }
}
