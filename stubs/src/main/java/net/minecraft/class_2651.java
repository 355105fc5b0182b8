// Stand-in for Minecraft's ClientboundContainerSetDataPacket.
package net.minecraft;

public record class_2651(int containerId, int id, int value) {
}
