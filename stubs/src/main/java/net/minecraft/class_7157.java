// Stand-in for Minecraft's CommandBuildContext, handed to command registration; the project's
// command needs nothing from it.
package net.minecraft;

public final class class_7157 {
}
