/*
 * A one-boolean request payload under the craftfromhere:open_crafting identifier. INSTANCE carries
 * true, and the codec encodes only that flag through the record accessor and rebuilds it with the
 * constructor.
 */
package com.velvoto.craftfromhere.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenCraftingPayload(boolean request) implements class_8710 {
    public static final int MAX_SOURCE_SLOTS = 2000;
    public static final OpenCraftingPayload INSTANCE = new OpenCraftingPayload(true);

    public static final class_8710.class_9154<OpenCraftingPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("craftfromhere", "open_crafting"));

    /**
     * Decoding produces a new record rather than returning INSTANCE.
     */
    public static final class_9139<class_2540, OpenCraftingPayload> STREAM_CODEC = class_9139
            .method_56434(class_9135.field_48547, OpenCraftingPayload::request, OpenCraftingPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
