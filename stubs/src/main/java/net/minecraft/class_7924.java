// Stand-in for Minecraft's Registries: the key of the menu registry.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_3917<?>>> field_41207 =
            new class_5321<>(class_2960.method_60656("menu"));

    private class_7924() {
    }
}
