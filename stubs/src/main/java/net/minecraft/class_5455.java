// Stand-in for Minecraft's RegistryAccess, handed to recipes; the stand-in's recipes need nothing
// from it.
package net.minecraft;

public final class class_5455 {
    public static final class_5455 INSTANCE = new class_5455();

    private class_5455() {
    }
}
