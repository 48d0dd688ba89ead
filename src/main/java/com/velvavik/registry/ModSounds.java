package com.velvavik.registry;

import com.velvavik.VelvaVik;
import com.velvavik.CathedralTheme;
import com.velvavik.entity.MinionKind;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * Minion and boss sound events. Each kind (and each boss) gets its own ambient, hurt, and
 * death voice under {@code entity.<kind>.<voice>}; the full set is registered up front.
 */
public final class ModSounds {
    private ModSounds() {
    }

    /** The three voices every minion and boss can make. */
    public enum Voice { AMBIENT, HURT, DEATH }

    /** All registered voices, keyed by {@link #voice}. */
    private static final Map<String, SoundEvent> VOICES = new HashMap<>();

    /** Each boss's enrage roar, keyed by theme. */
    private static final Map<CathedralTheme, SoundEvent> ENRAGE = new EnumMap<>(CathedralTheme.class);

    /** Per-boss music, keyed by theme: the normal track and the fury track. */
    private static final Map<CathedralTheme, Holder<SoundEvent>> MUSIC = new EnumMap<>(CathedralTheme.class);
    private static final Map<CathedralTheme, Holder<SoundEvent>> FURY_MUSIC = new EnumMap<>(CathedralTheme.class);

    /** Greetings and farewells of the speaking bosses, plus the kiss angel's kiss. */
    private static final Map<CathedralTheme, SoundEvent> GREET = new EnumMap<>(CathedralTheme.class);
    private static final Map<CathedralTheme, SoundEvent> FAREWELL = new EnumMap<>(CathedralTheme.class);
    private static SoundEvent kiss;

    public static void register() {
        for (CathedralTheme theme : CathedralTheme.values()) {
            registerVoices(theme.bossId());
            Identifier key = VelvaVik.id("entity." + theme.bossId() + ".enrage");
            ENRAGE.put(theme, Registry.register(BuiltInRegistries.SOUND_EVENT, key, SoundEvent.createVariableRangeEvent(key)));
            MUSIC.put(theme, music("music.boss_" + theme.id()));
            FURY_MUSIC.put(theme, music("music.boss_" + theme.id() + "_fury"));
        }
        for (MinionKind kind : MinionKind.values()) {
            registerVoices(kind.id());
        }
        // Only these themes' bosses have a greeting and a farewell.
        for (CathedralTheme theme : new CathedralTheme[] {CathedralTheme.OCEAN, CathedralTheme.LOVE, CathedralTheme.SERAPH}) {
            GREET.put(theme, simple("entity." + theme.bossId() + ".greet"));
            FAREWELL.put(theme, simple("entity." + theme.bossId() + ".farewell"));
        }
        kiss = simple("entity.kiss_angel.kiss");
    }

    /** A single one-shot sound (not part of a voice set). */
    private static SoundEvent simple(String path) {
        Identifier key = VelvaVik.id(path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, key, SoundEvent.createVariableRangeEvent(key));
    }

    /** Whether {@code theme}'s boss has a greeting / farewell voice of its own. */
    public static boolean speaks(CathedralTheme theme) {
        return GREET.containsKey(theme);
    }

    public static SoundEvent greet(CathedralTheme theme) {
        return GREET.get(theme);
    }

    public static SoundEvent farewell(CathedralTheme theme) {
        return FAREWELL.get(theme);
    }

    public static SoundEvent kiss() {
        return kiss;
    }

    /** A music track registered for reference by holder. */
    private static Holder<SoundEvent> music(String path) {
        Identifier key = VelvaVik.id(path);
        return Registry.registerForHolder(
                BuiltInRegistries.SOUND_EVENT, key, SoundEvent.createVariableRangeEvent(key));
    }

    private static void registerVoices(String entity) {
        for (Voice voice : Voice.values()) {
            String name = entity + "." + voice.name().toLowerCase(Locale.ROOT);
            Identifier key = VelvaVik.id("entity." + name);
            VOICES.put(name, Registry.register(
                    BuiltInRegistries.SOUND_EVENT, key, SoundEvent.createVariableRangeEvent(key)));
        }
    }

    /** The given voice of the entity with id {@code entity}. */
    public static SoundEvent voice(String entity, Voice voice) {
        return VOICES.get(entity + "." + voice.name().toLowerCase(Locale.ROOT));
    }

    /** {@code theme}'s boss enrage roar. */
    public static SoundEvent enrage(CathedralTheme theme) {
        return ENRAGE.get(theme);
    }

    /** {@code theme}'s boss track, or its fury version when {@code fury} is set. */
    public static Holder<SoundEvent> music(CathedralTheme theme, boolean fury) {
        return (fury ? FURY_MUSIC : MUSIC).get(theme);
    }
}
