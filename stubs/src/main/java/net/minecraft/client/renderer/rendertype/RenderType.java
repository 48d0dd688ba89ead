// Stand-in for Minecraft's render type (stubs/, see README): a name and a texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
