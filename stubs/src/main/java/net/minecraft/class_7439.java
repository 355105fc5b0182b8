// Stand-in for Minecraft's ClientboundSystemChatPacket: a message shown in chat or on the action
// bar.
package net.minecraft;

public record class_7439(class_2561 content, boolean overlay) {
}
