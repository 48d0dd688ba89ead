// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec (stubs/, see README).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public class MapCodec<A> {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        // The getter is ignored and an empty builder returned, unlike DataFixerUpper, which binds
        // the getter to this codec.
        return new RecordCodecBuilder<>();
    }
}
