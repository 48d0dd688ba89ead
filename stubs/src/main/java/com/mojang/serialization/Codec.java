// Stand-in for DataFixerUpper's com.mojang.serialization.Codec (stubs/, see README).
package com.mojang.serialization;

import java.util.List;

/**
 * Codecs here hold no encoding or decoding at all, unlike DataFixerUpper's.
 */
public interface Codec<A> {
    Codec<Long> LONG = new Codec<>() {
    };

    default Codec<List<A>> listOf() {
        return new Codec<>() {
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>();
    }
}
