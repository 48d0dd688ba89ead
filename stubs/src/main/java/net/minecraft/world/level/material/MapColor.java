// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor (stubs/, see README).
package net.minecraft.world.level.material;

/**
 * Named only; the game's colors carry an id and RGB value.
 */
public record MapColor(String name) {
    public static final MapColor NONE = new MapColor("none");
    public static final MapColor QUARTZ = new MapColor("quartz");
    public static final MapColor GOLD = new MapColor("gold");
    public static final MapColor COLOR_ORANGE = new MapColor("color_orange");
    public static final MapColor COLOR_BLACK = new MapColor("color_black");
}
