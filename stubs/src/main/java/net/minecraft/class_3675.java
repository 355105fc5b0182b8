// Stand-in for Minecraft's InputConstants: the kind of key a key mapping names.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    public enum class_307 {
        field_1668
    }
}
