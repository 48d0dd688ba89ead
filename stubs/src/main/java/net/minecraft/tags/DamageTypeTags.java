// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags (stubs/, see README).
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    /**
     * Filled only when DamageTypes loads, not data-driven.
     */
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = new TagKey<>("bypasses_invulnerability");
    public static final TagKey<DamageType> IS_FALL = new TagKey<>("is_fall");
    public static final TagKey<DamageType> IS_FIRE = new TagKey<>("is_fire");

    private DamageTypeTags() {
    }
}
