// Stand-in for Minecraft's ClientboundPlaceGhostRecipePacket.
package net.minecraft;

public record class_2695(int containerId, class_8786<?> recipe) {
}
