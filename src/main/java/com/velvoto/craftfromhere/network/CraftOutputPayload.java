/*
 * A two-flag network payload. The codec writes toSource and then craftAll with the same boolean
 * codec, and it rebuilds the record through the canonical constructor, so both sides depend on
 * that field order. Three constants name three of the four combinations; (false, true) has none.
 */
package com.velvoto.craftfromhere.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

// Craft output target: player inventory by default, toSource = source panel; craftAll = every craftable unit
public record CraftOutputPayload(boolean toSource, boolean craftAll) implements class_8710 {
    public static final CraftOutputPayload TO_PLAYER = new CraftOutputPayload(false, false);
    public static final CraftOutputPayload TO_SOURCE = new CraftOutputPayload(true, false);
    public static final CraftOutputPayload TO_SOURCE_ALL = new CraftOutputPayload(true, true);

    /**
     * The craftfromhere:craft_output identifier, which method_56479 returns, marks packets of this
     * type.
     */
    public static final class_8710.class_9154<CraftOutputPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("craftfromhere", "craft_output")
    );

    public static final class_9139<class_2540, CraftOutputPayload> STREAM_CODEC = class_9139.method_56435(
            class_9135.field_48547, CraftOutputPayload::toSource,
            class_9135.field_48547, CraftOutputPayload::craftAll,
            CraftOutputPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
