// Stand-in for Minecraft's ClickType: the kinds of slot click the stand-in's menus handle.
package net.minecraft;

public enum class_1713 {
    field_7790,
    /** QUICK_MOVE: a shift-click. */
    field_7794,
    PICKUP_ALL
}
