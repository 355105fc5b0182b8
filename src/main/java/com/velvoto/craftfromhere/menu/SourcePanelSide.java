/*
 * Which side of the main screen the source panel sits on, or none.
 */
package com.velvoto.craftfromhere.menu;

public enum SourcePanelSide {
    NONE,
    LEFT,
    RIGHT
}
