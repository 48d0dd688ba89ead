// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder (stubs/, see README).
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Builders ignore the grouped fields and the factory and yield an empty MapCodec, unlike
 * DataFixerUpper, whose record codecs encode and decode each field.
 */
public class RecordCodecBuilder<O, F> {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return new MapCodec<>();
    }

    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> first) {
            return new P1<>();
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
            return new P2<>();
        }
    }

    public static final class P1<O, T1> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> factory) {
            return new RecordCodecBuilder<>();
        }
    }

    public static final class P2<O, T1, T2> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> factory) {
            return new RecordCodecBuilder<>();
        }
    }
}
