// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents (stubs/, see README).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class SoundEvents {
    public static final SoundEvent ALLAY_AMBIENT_WITHOUT_ITEM = sound("entity.allay.ambient_without_item");
    public static final SoundEvent ALLAY_AMBIENT_WITH_ITEM = sound("entity.allay.ambient_with_item");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = sound("block.amethyst_block.chime");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = sound("block.amethyst_block.resonate");
    public static final SoundEvent AMETHYST_CLUSTER_BREAK = sound("block.amethyst_cluster.break");
    public static final SoundEvent BEACON_ACTIVATE = sound("block.beacon.activate");
    public static final SoundEvent BEACON_AMBIENT = sound("block.beacon.ambient");
    public static final SoundEvent BEACON_POWER_SELECT = sound("block.beacon.power_select");
    public static final SoundEvent BELL_RESONATE = sound("block.bell.resonate");
    public static final SoundEvent BLAZE_SHOOT = sound("entity.blaze.shoot");
    public static final SoundEvent BREEZE_CHARGE = sound("entity.breeze.charge");
    public static final SoundEvent BREEZE_SHOOT = sound("entity.breeze.shoot");
    public static final SoundEvent BREWING_STAND_BREW = sound("block.brewing_stand.brew");
    public static final SoundEvent BUBBLE_COLUMN_UPWARDS_INSIDE = sound("block.bubble_column.upwards_inside");
    public static final SoundEvent BUBBLE_COLUMN_WHIRLPOOL_INSIDE = sound("block.bubble_column.whirlpool_inside");
    public static final SoundEvent CHERRY_LEAVES_BREAK = sound("block.cherry_leaves.break");
    public static final SoundEvent CHERRY_LEAVES_HIT = sound("block.cherry_leaves.hit");
    public static final SoundEvent CHERRY_WOOD_BREAK = sound("block.cherry_wood.break");
    public static final SoundEvent CREAKING_ACTIVATE = sound("entity.creaking.activate");
    public static final SoundEvent CREAKING_ATTACK = sound("entity.creaking.attack");
    public static final SoundEvent CREAKING_FREEZE = sound("entity.creaking.freeze");
    public static final SoundEvent CREAKING_HEART_HURT = sound("block.creaking_heart.hurt");
    public static final SoundEvent DOLPHIN_PLAY = sound("entity.dolphin.play");
    public static final SoundEvent ELDER_GUARDIAN_CURSE = sound("entity.elder_guardian.curse");
    public static final SoundEvent ENDERMAN_SCREAM = sound("entity.enderman.scream");
    public static final SoundEvent ENDERMAN_STARE = sound("entity.enderman.stare");
    public static final SoundEvent ENDERMAN_TELEPORT = sound("entity.enderman.teleport");
    public static final SoundEvent ENDER_DRAGON_FLAP = sound("entity.ender_dragon.flap");
    public static final SoundEvent ENDER_DRAGON_SHOOT = sound("entity.ender_dragon.shoot");
    public static final SoundEvent END_PORTAL_FRAME_FILL = sound("block.end_portal_frame.fill");
    public static final SoundEvent END_PORTAL_SPAWN = sound("block.end_portal.spawn");
    public static final SoundEvent EVOKER_CAST_SPELL = sound("entity.evoker.cast_spell");
    public static final SoundEvent EVOKER_PREPARE_ATTACK = sound("entity.evoker.prepare_attack");
    public static final SoundEvent EVOKER_PREPARE_WOLOLO = sound("entity.evoker.prepare_wololo");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = sound("entity.experience_orb.pickup");
    public static final SoundEvent FIRECHARGE_USE = sound("item.firecharge.use");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = sound("entity.firework_rocket.blast");
    public static final SoundEvent FIREWORK_ROCKET_LARGE_BLAST = sound("entity.firework_rocket.large_blast");
    public static final SoundEvent FIREWORK_ROCKET_TWINKLE = sound("entity.firework_rocket.twinkle");
    public static final SoundEvent FROG_LONG_JUMP = sound("entity.frog.long_jump");
    public static final SoundEvent GENERIC_SPLASH = sound("entity.generic.splash");
    public static final SoundEvent GLASS_BREAK = sound("block.glass.break");
    public static final SoundEvent IRON_GOLEM_DAMAGE = sound("entity.iron_golem.damage");
    public static final SoundEvent MUD_BREAK = sound("block.mud.break");
    public static final SoundEvent PLAYER_LEVELUP = sound("entity.player.levelup");
    public static final SoundEvent POWDER_SNOW_STEP = sound("block.powder_snow.step");
    public static final SoundEvent ROOTED_DIRT_BREAK = sound("block.rooted_dirt.break");
    public static final SoundEvent ROOTED_DIRT_PLACE = sound("block.rooted_dirt.place");
    public static final SoundEvent SCULK_CATALYST_BLOOM = sound("block.sculk_catalyst.bloom");
    public static final SoundEvent SCULK_CLICKING = sound("block.sculk_sensor.clicking");
    public static final SoundEvent SCULK_SHRIEKER_SHRIEK = sound("block.sculk_shrieker.shriek");
    public static final SoundEvent SHULKER_SHOOT = sound("entity.shulker.shoot");
    public static final SoundEvent SLIME_ATTACK = sound("entity.slime.attack");
    public static final SoundEvent SLIME_SQUISH = sound("entity.slime.squish");
    public static final SoundEvent SOUL_SAND_BREAK = sound("block.soul_sand.break");
    public static final SoundEvent STONE_PLACE = sound("block.stone.place");
    public static final SoundEvent TOTEM_USE = sound("item.totem.use");
    public static final SoundEvent TRIAL_SPAWNER_OMINOUS_ACTIVATE = sound("block.trial_spawner.ominous_activate");
    public static final SoundEvent TRIAL_SPAWNER_OPEN_SHUTTER = sound("block.trial_spawner.open_shutter");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = sound("ui.toast.challenge_complete");
    public static final SoundEvent VAULT_OPEN_SHUTTER = sound("block.vault.open_shutter");
    public static final SoundEvent WARDEN_ATTACK_IMPACT = sound("entity.warden.attack_impact");
    public static final SoundEvent WARDEN_ROAR = sound("entity.warden.roar");
    public static final SoundEvent WARDEN_SONIC_BOOM = sound("entity.warden.sonic_boom");
    public static final SoundEvent WARDEN_SONIC_CHARGE = sound("entity.warden.sonic_charge");
    public static final SoundEvent WITHER_SPAWN = sound("entity.wither.spawn");
    public static final Holder<SoundEvent> ARMOR_EQUIP_ELYTRA = holder("item.armor.equip_elytra");
    public static final Holder<SoundEvent> GENERIC_EXPLODE = holder("entity.generic.explode");
    public static final Holder<SoundEvent> NOTE_BLOCK_CHIME = holder("block.note_block.chime");
    public static final Holder<SoundEvent> SOUL_ESCAPE = holder("particle.soul_escape");
    public static final Holder<SoundEvent> TRIDENT_THUNDER = holder("item.trident.thunder");

    private SoundEvents() {
    }

    /**
     * The event is created but not registered, unlike Minecraft, where each of these is an entry
     * of the sound event registry.
     */
    private static SoundEvent sound(String path) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(path));
    }

    /**
     * The holder is a new reference that no registry owns, unlike Minecraft, where these fields
     * hold the sound event registry's own references.
     */
    private static Holder<SoundEvent> holder(String path) {
        SoundEvent event = sound(path);
        return new Holder.Reference<>(ResourceKey.create(Registries.SOUND_EVENT, event.location()), event);
    }
}
