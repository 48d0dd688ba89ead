// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture (stubs/, see README).
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /**
     * Zero in this stub, while Minecraft's value is pack(0, 10).
     */
    public static final int NO_OVERLAY = 0;

    private OverlayTexture() {
    }
}
