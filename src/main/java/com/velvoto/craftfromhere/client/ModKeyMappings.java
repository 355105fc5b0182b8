package com.velvoto.craftfromhere.client;

import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * The mod's keys, registered by each loader. Key codes are GLFW's: a letter is its upper-case
 * ASCII code.
 */
public final class ModKeyMappings {
    public static final String CATEGORY = "key.categories.craftfromhere";

    /**
     * Opens Craft From Here over the container screen that is open. Default C.
     */
    public static final class_304 OPEN_FROM_CONTAINER = new class_304(
            "key.craftfromhere.open_from_container", class_3675.class_307.field_1668, 'C', CATEGORY);

    /**
     * Sorts the source container while Craft From Here is open. Default R.
     */
    public static final class_304 SORT_CONTAINER = new class_304(
            "key.craftfromhere.sort_container", class_3675.class_307.field_1668, 'R', CATEGORY);

    private ModKeyMappings() {
    }
}
