// Stand-in for Minecraft's ClientboundOpenScreenPacket, carrying the menu's extra open data as
// bytes (Fabric's extended and NeoForge's menu data travel the same way).
package net.minecraft;

public record class_3944(int containerId, class_3917<?> type, class_2561 title, byte[] extraData) {
}
