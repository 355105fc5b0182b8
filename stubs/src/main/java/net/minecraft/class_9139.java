// Stand-in for Minecraft's StreamCodec: writes a value into a buffer and reads it back.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return value;
            }

            // In this stub, encode writes nothing and ignores the value it is given, whereas
            // Minecraft's fixed-value stream codec throws when asked to encode a value that is not
            // equal to its fixed one.
            @Override
            public void encode(B buf, V ignored) {
            }
        };
    }

    static <B, V, T1> class_9139<B, V> method_56434(class_9139<? super B, T1> codec, Function<V, T1> getter, Function<T1, V> factory) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return factory.apply(codec.decode(buf));
            }

            @Override
            public void encode(B buf, V value) {
                codec.encode(buf, getter.apply(value));
            }
        };
    }

    static <B, V, T1, T2> class_9139<B, V> method_56435(class_9139<? super B, T1> codec1, Function<V, T1> getter1,
            class_9139<? super B, T2> codec2, Function<V, T2> getter2, BiFunction<T1, T2, V> factory) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                T1 first = codec1.decode(buf);
                return factory.apply(first, codec2.decode(buf));
            }

            @Override
            public void encode(B buf, V value) {
                codec1.encode(buf, getter1.apply(value));
                codec2.encode(buf, getter2.apply(value));
            }
        };
    }
}
