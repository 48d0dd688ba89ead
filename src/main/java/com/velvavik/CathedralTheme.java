/*
 * Maps each of the thirteen realm constants to the fixed data a cathedral run needs. Colours and
 * names are stored in fields set by the constructor, while the boss, relic and boss id are chosen
 * by switches that cover every constant. The id doubles as the serialized name, so CODEC and byId
 * both read and write themes by that lowercase string.
 */
package com.velvavik;

import com.velvavik.registry.ModEntities;
import com.velvavik.registry.ModItems;
import com.mojang.serialization.Codec;

import net.minecraft.ChatFormatting;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.BossEvent.BossBarColor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

/**
 * The biome trial realms. Each one bundles everything a cathedral
 * needs: the structure to generate, the boss guarding it, the relic it
 * drops, the colour of the realm and whether it belongs to the Nether.
 */
public enum CathedralTheme implements StringRepresentable {

    /**
     * Arguments run id, structure template name, boss bar colour, chat colour, then the packed
     * 0xRRGGBB colour. Several themes share a bar colour (ICE, OCEAN and SOUL are all BLUE), so
     * barColor alone does not identify a theme.
     */
    CHERRY("cherry", "cherry_dojo", BossBarColor.PINK,
            ChatFormatting.LIGHT_PURPLE, 0xF4A6C8),
    PALE("pale", "pale_cathedral", BossBarColor.WHITE,
            ChatFormatting.GRAY, 0xC9CCC4),
    ICE("ice", "glacial_fortress", BossBarColor.BLUE,
            ChatFormatting.AQUA, 0x8FD3FF),
    SWAMP("swamp", "swamp_sanctum", BossBarColor.GREEN,
            ChatFormatting.DARK_GREEN, 0x5E8C3A),
    CRIMSON("crimson", "crimson_altar", BossBarColor.RED,
            ChatFormatting.DARK_RED, 0xB0202A),
    STORM("storm", "storm_sanctuary", BossBarColor.YELLOW,
            ChatFormatting.YELLOW, 0xF2E15C),
    DEEP("deep", "abyssal_sanctum", BossBarColor.PURPLE,
            ChatFormatting.DARK_AQUA, 0x2FE3E8),
    OCEAN("ocean", "coral_sanctuary", BossBarColor.BLUE,
            ChatFormatting.AQUA, 0x5FD8E8),
    MAGMA("magma", "magma_forge", BossBarColor.RED,
            ChatFormatting.GOLD, 0xFF7A1F),
    ENDER("ender", "void_citadel", BossBarColor.PURPLE,
            ChatFormatting.DARK_PURPLE, 0xB04CFF),
    SOUL("soul", "soul_mausoleum", BossBarColor.BLUE,
            ChatFormatting.DARK_AQUA, 0x5FE8F0),
    LOVE("love", "heart_palace", BossBarColor.PINK,
            ChatFormatting.LIGHT_PURPLE, 0xFF6FB0),
    SERAPH("seraph", "celestial_sanctum", BossBarColor.WHITE,
            ChatFormatting.YELLOW, 0xFFF2B0);

    /**
     * Built from getSerializedName, so a theme is encoded as its id string, and an id changed here
     * no longer matches data saved under the old one.
     */
    public static final Codec<CathedralTheme> CODEC =
            StringRepresentable.fromEnum(CathedralTheme::values);

    /**
     * Lowercase key used both for serialization and for the byId lookup; byId returns the first
     * constant whose id matches, so ids must stay distinct across constants.
     */
    private final String id;
    private final String structureName;
    private final BossBarColor barColor;
    private final ChatFormatting chatColor;
    /**
     * Colour as a 24-bit int in 0xRRGGBB form, kept apart from chatColor, which can only name an
     * entry of the fixed chat palette.
     */
    private final int rgb;

    CathedralTheme(String id, String structureName, BossBarColor barColor,
                   ChatFormatting chatColor, int rgb) {
        this.id = id;
        this.structureName = structureName;
        this.barColor = barColor;
        this.chatColor = chatColor;
        this.rgb = rgb;
    }

    public String id() {
        return this.id;
    }

    /** Structure template name. */
    public String structureName() {
        return this.structureName;
    }

    public BossBarColor barColor() {
        return this.barColor;
    }

    public ChatFormatting chatColor() {
        return this.chatColor;
    }

    public int rgb() {
        return this.rgb;
    }

    /**
     * A switch expression with no default, so adding a constant fails to compile until it also
     * gets a case here, in artifact and in bossId.
     */
    public EntityType<? extends Mob> bossType() {
        return switch (this) {
            case CHERRY -> ModEntities.CHERRY_GUARDIAN;
            case PALE -> ModEntities.PALE_TITAN;
            case ICE -> ModEntities.FROST_GIGA_GOLEM;
            case SWAMP -> ModEntities.SWAMP_LEVIATHAN;
            case CRIMSON -> ModEntities.BLOOD_PRIEST;
            case STORM -> ModEntities.STORM_TITAN;
            case DEEP -> ModEntities.ECHO_SOVEREIGN;
            case OCEAN -> ModEntities.CORAL_SIREN;
            case MAGMA -> ModEntities.MAGMA_DRAGON;
            case ENDER -> ModEntities.ENDERMAN_KING;
            case SOUL -> ModEntities.SOUL_WRAITH;
            case LOVE -> ModEntities.LOVE_EMPRESS;
            case SERAPH -> ModEntities.SERAPH;
        };
    }

    /**
     * Five themes count as Nether realms, ENDER and LOVE included; every other constant returns
     * false.
     */
    public boolean nether() {
        return this == CRIMSON || this == MAGMA || this == ENDER || this == SOUL || this == LOVE;
    }

    /**
     * Relic item paired with the theme, chosen through the same exhaustive switch pattern as
     * bossType.
     */
    public Item artifact() {
        return switch (this) {
            case CHERRY -> ModItems.BLOSSOM_RING;
            case PALE -> ModItems.PENUMBRA_EYE;
            case ICE -> ModItems.FROST_CORE;
            case SWAMP -> ModItems.LIVING_VENOM_VIAL;
            case CRIMSON -> ModItems.CRIMSON_HEART;
            case STORM -> ModItems.THUNDER_SCEPTER;
            case DEEP -> ModItems.ECHO_AMULET;
            case OCEAN -> ModItems.SIREN_PEARL;
            case MAGMA -> ModItems.DRAGON_SCALE;
            case ENDER -> ModItems.VOID_CROWN;
            case SOUL -> ModItems.SPIRIT_LANTERN;
            case LOVE -> ModItems.LOVE_LOCKET;
            case SERAPH -> ModItems.SERAPH_WINGS;
        };
    }

    /**
     * Plain-string counterpart of bossType, kept in step with it by hand; nothing here ties the
     * string to the EntityType, so the two must be edited together.
     */
    public String bossId() {
        return switch (this) {
            case CHERRY -> "cherry_guardian";
            case PALE -> "pale_titan";
            case ICE -> "frost_giga_golem";
            case SWAMP -> "swamp_leviathan";
            case CRIMSON -> "blood_priest";
            case STORM -> "storm_titan";
            case DEEP -> "echo_sovereign";
            case OCEAN -> "coral_siren";
            case MAGMA -> "magma_dragon";
            case ENDER -> "enderman_king";
            case SOUL -> "soul_wraith";
            case LOVE -> "love_empress";
            case SERAPH -> "seraph";
        };
    }

    /**
     * Returns id, which the fromEnum codec uses for both encoding and decoding.
     */
    @Override
    public String getSerializedName() {
        return this.id;
    }

    /**
     * Linear scan over values(); an unknown id, or null since equals(null) is false, falls back to
     * CHERRY instead of failing, so a bad string quietly yields the cherry realm.
     */
    public static CathedralTheme byId(String id) {
        for (CathedralTheme theme : values()) {
            if (theme.id.equals(id)) return theme;
        }
        return CHERRY;
    }
}
