// Stand-in for Minecraft's Items: the small fixed item set of the stand-in world.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", 64, "Air");
    public static final class_1792 field_8106 = register("chest", 64, "Chest");
    public static final class_1792 field_8466 = register("ender_chest", 64, "Ender Chest");
    public static final class_1792 field_8465 = register("crafting_table", 64, "Crafting Table");

    static {
        register("barrel", 64, "Barrel");
        register("shulker_box", 1, "Shulker Box");
        register("oak_log", 64, "Oak Log");
        register("oak_planks", 64, "Oak Planks");
        register("stick", 64, "Stick");
        register("coal", 64, "Coal");
        register("torch", 64, "Torch");
        register("cobblestone", 64, "Cobblestone");
        register("furnace", 64, "Furnace");
        register("wooden_pickaxe", 1, "Wooden Pickaxe");
        register("ender_pearl", 16, "Ender Pearl");
        register("blaze_powder", 64, "Blaze Powder");
        register("ender_eye", 64, "Eye of Ender");
    }

    private class_1802() {
    }

    static void bootstrap() {
    }

    private static class_1792 register(String path, int maxStackSize, String name) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), new class_1792(path, maxStackSize, name));
    }

    /** Looks an item up by id, with or without the "minecraft:" namespace. */
    public static class_1792 byId(String id) {
        // Minecraft's Items has no such lookup; here an id the stub never registered throws
        // IllegalArgumentException instead of giving an item.
        return class_7923.field_41178.method_17966(class_2960.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("unknown item " + id));
    }
}
