// Stand-in for Minecraft's ClientboundContainerClosePacket: the server closed that menu.
package net.minecraft;

public record class_2645(int containerId) {
}
