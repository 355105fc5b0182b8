/*
 * A field-less payload under the craftfromhere:sort_source identifier. Its codec is built from the
 * shared INSTANCE, and because the record has no components, every instance equals it.
 */
package com.velvoto.craftfromhere.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SortSourcePayload() implements class_8710 {
    public static final SortSourcePayload INSTANCE = new SortSourcePayload();

    public static final class_8710.class_9154<SortSourcePayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("craftfromhere", "sort_source"));

    public static final class_9139<class_2540, SortSourcePayload> STREAM_CODEC = class_9139
            .method_56431(INSTANCE);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
