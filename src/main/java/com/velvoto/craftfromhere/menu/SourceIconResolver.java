/*
 * Chooses an item stack to stand for a source container and converts it to and from a registry id.
 * class_1802.field_8106 is the fallback throughout. resolve gives class_1730 sources field_8466,
 * gives block-entity sources their block's item, and gives everything else the fallback.
 */
package com.velvoto.craftfromhere.menu;

import net.minecraft.class_1263;
import net.minecraft.class_1730;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class SourceIconResolver {
    private SourceIconResolver() {
    }

    public static class_1799 resolve(class_1263 source) {
        if (source instanceof class_1730) {
            return new class_1799(class_1802.field_8466);
        }
        if (source instanceof class_2586 blockEntity) {
            class_1792 item = blockEntity.method_11010().method_26204().method_8389();
            // A block whose item is field_8162 falls through to the fallback.
            if (item != class_1802.field_8162) {
                return new class_1799(item);
            }
        }
        return new class_1799(class_1802.field_8106);
    }

    public static class_2960 registryId(class_1799 icon) {
        // Normalizing first maps null or empty icons to the fallback's id.
        class_1792 item = normalize(icon).method_7909();
        class_2960 id = class_7923.field_41178.method_10221(item);
        return id != null ? id : class_7923.field_41178.method_10221(class_1802.field_8106);
    }

    public static class_1799 fromRegistryId(class_2960 id) {
        // An unknown id, or one naming field_8162, yields the fallback.
        class_1792 item = class_7923.field_41178.method_17966(id)
                .filter(candidate -> candidate != class_1802.field_8162)
                .orElse(class_1802.field_8106);
        return new class_1799(item);
    }

    public static class_1799 normalize(class_1799 icon) {
        // Returns a single-count copy; null, empty and field_8162 icons become the fallback.
        if (icon == null || icon.method_7960() || icon.method_31574(class_1802.field_8162)) {
            return new class_1799(class_1802.field_8106);
        }
        return icon.method_46651(1);
    }
}
