// Stand-in for Minecraft's net.minecraft.ChatFormatting (stubs/, see README).
package net.minecraft;

public enum ChatFormatting {
    AQUA, DARK_AQUA, DARK_GRAY, DARK_GREEN, DARK_PURPLE, DARK_RED, GOLD, GRAY, GREEN, ITALIC, LIGHT_PURPLE, YELLOW
}
