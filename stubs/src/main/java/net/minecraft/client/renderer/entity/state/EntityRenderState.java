// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.EntityRenderState (stubs/, see README).
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public float ageInTicks;
    public boolean isInvisible;
    public int outlineColor;
}
