// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.LivingEntityRenderState (stubs/, see README).
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float yRot;
    public float xRot;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
}
