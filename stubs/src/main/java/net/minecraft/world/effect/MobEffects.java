// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects (stubs/, see README).
package net.minecraft.world.effect;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class MobEffects {
    private static final Map<Identifier, Holder<MobEffect>> BY_ID = new HashMap<>();

    public static final Holder<MobEffect> ABSORPTION = register("absorption");
    public static final Holder<MobEffect> BLINDNESS = register("blindness");
    public static final Holder<MobEffect> CONDUIT_POWER = register("conduit_power");
    public static final Holder<MobEffect> DARKNESS = register("darkness");
    public static final Holder<MobEffect> DOLPHINS_GRACE = register("dolphins_grace");
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance");
    public static final Holder<MobEffect> GLOWING = register("glowing");
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility");
    public static final Holder<MobEffect> LEVITATION = register("levitation");
    public static final Holder<MobEffect> MINING_FATIGUE = register("mining_fatigue");
    public static final Holder<MobEffect> NAUSEA = register("nausea");
    public static final Holder<MobEffect> POISON = register("poison");
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> RESISTANCE = register("resistance");
    public static final Holder<MobEffect> SLOWNESS = register("slowness");
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling");
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing");
    public static final Holder<MobEffect> WEAKNESS = register("weakness");
    public static final Holder<MobEffect> WITHER = register("wither");

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // Each holder wraps a blank MobEffect made on the spot, with no category, colour or
        // attribute modifiers, unlike Minecraft's registered effects.
        Holder<MobEffect> holder = new Holder.Reference<>(ResourceKey.create(Registries.MOB_EFFECT, id), new MobEffect());
        BY_ID.put(id, holder);
        return holder;
    }

    /** The host's part: the effect saved under {@code id}. */
    public static Holder<MobEffect> byId(Identifier id) {
        return BY_ID.get(id);
    }
}
