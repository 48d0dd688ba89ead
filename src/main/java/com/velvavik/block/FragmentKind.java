/*
 * Defines the four fragment kinds. Each bundles the name used as its blockstate value, a chat
 * colour for pedestal messages, an RGB colour for dust particles, two decorative blocks, and the
 * fragment item returned by item().
 */
package com.velvavik.block;

import com.velvavik.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The four fragment aspects of the Celestial Ritual. Each has its fragment
 * item, a text colour, a particle colour and two decorative blocks.
 */
public enum FragmentKind implements StringRepresentable {

    ECHO("echo", ChatFormatting.DARK_AQUA, 0x2FE3E8, Blocks.SEA_LANTERN, Blocks.CYAN_TERRACOTTA),
    FLAME("flame", ChatFormatting.GOLD, 0xFF7A1F, Blocks.SHROOMLIGHT, Blocks.ORANGE_TERRACOTTA),
    ENDER("ender", ChatFormatting.DARK_PURPLE, 0xB04CFF, Blocks.PEARLESCENT_FROGLIGHT, Blocks.PURPUR_BLOCK),
    DAWN("dawn", ChatFormatting.YELLOW, 0xFFE27A, Blocks.GLOWSTONE, Blocks.GOLD_BLOCK);

    /**
     * Returned by getSerializedName, so it is the value written for a pedestal's PIECE property
     * and must stay distinct across kinds.
     */
    private final String id;
    private final ChatFormatting color;
    private final int rgb;
    private final Block glow;
    private final Block accent;

    FragmentKind(final String id, final ChatFormatting color, final int rgb, final Block glow, final Block accent) {
        this.id = id;
        this.color = color;
        this.rgb = rgb;
        this.glow = glow;
        this.accent = accent;
    }

    public String id() {
        return this.id;
    }

    public ChatFormatting color() {
        return this.color;
    }

    public int rgb() {
        return this.rgb;
    }

    public Block glow() {
        return this.glow;
    }

    public Block accent() {
        return this.accent;
    }

    public Item item() {
        // Resolved from ModItems on each call rather than stored; the switch expression must cover
        // every constant, so a new kind won't compile without an item case.
        return switch (this) {
            case ECHO -> ModItems.FRAGMENT_ECHO;
            case FLAME -> ModItems.FRAGMENT_FLAME;
            case ENDER -> ModItems.FRAGMENT_ENDER;
            case DAWN -> ModItems.FRAGMENT_DAWN;
        };
    }

    @Override
    public String getSerializedName() {
        return this.id;
    }

}
