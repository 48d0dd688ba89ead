// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager (stubs/, see README).
package net.minecraft.world.level.levelgen.structure.templatesystem;

/** The host has no structure templates. */
public final class StructureTemplateManager {
}
