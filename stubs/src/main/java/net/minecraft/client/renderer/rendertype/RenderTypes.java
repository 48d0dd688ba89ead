// Stand-in for Minecraft's net.minecraft.client.renderer.rendertype.RenderTypes (stubs/, see README).
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType eyes(Identifier texture) {
        return new RenderType("eyes", texture);
    }
}
