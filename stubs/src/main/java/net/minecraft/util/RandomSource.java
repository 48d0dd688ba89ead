// Stand-in for Minecraft's net.minecraft.util.RandomSource (stubs/, see README).
package net.minecraft.util;

import java.util.Random;

/**
 * Here a subclass of java.util.Random; in Minecraft RandomSource is an interface.
 */
public final class RandomSource extends Random {
    private RandomSource(long seed) {
        super(seed);
    }

    public static RandomSource create() {
        return create(new Random().nextLong());
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }
}
