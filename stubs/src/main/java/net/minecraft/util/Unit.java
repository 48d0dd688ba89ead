// Stand-in for Minecraft's net.minecraft.util.Unit (stubs/, see README).
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
