// Stand-in for Minecraft's BuiltInRegistries: the item and menu registries.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();

    static {
        class_1802.bootstrap();
    }

    private class_7923() {
    }
}
