/*
 * Carries the source size and the icon identifier that the client needs to build the menu. The
 * codec reads the fields in the order it writes them, so changing one side alone breaks decoding.
 */
package com.velvoto.craftfromhere.menu;

import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CraftFromHereOpenData(int sourceSize, class_2960 sourceIconId) {
    public static final class_9139<class_9129, CraftFromHereOpenData> STREAM_CODEC = new class_9139<>() {
        @Override
        public CraftFromHereOpenData decode(class_9129 buf) {
            return new CraftFromHereOpenData(buf.method_10816(), buf.method_10810());
        }

        @Override
        public void encode(class_9129 buf, CraftFromHereOpenData value) {
            buf.method_10804(value.sourceSize());
            buf.method_10812(value.sourceIconId());
        }
    };
}
