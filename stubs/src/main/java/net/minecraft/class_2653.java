// Stand-in for Minecraft's ClientboundContainerSetSlotPacket (container id -1 and slot -1 set
// the carried stack).
package net.minecraft;

public record class_2653(int containerId, int stateId, int slot, class_1799 stack) {
}
