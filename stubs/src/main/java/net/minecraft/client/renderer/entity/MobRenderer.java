// Stand-in for Minecraft's net.minecraft.client.renderer.entity.MobRenderer (stubs/, see README): a model, its layers
// and the living entity's render state; draws nothing.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public abstract class MobRenderer<T extends Mob, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    private static final int FULL_BRIGHT = 0xF000F0;
    protected final M model;
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override
    public M getModel() {
        return model;
    }

    protected boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    protected void scale(S state, PoseStack poseStack) {
    }

    public abstract Identifier getTextureLocation(S state);

    /** Look turn relative to the body, pitch; walk speed from the horizontal motion, walk phase from the age. */
    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.yRot = ((entity.getYRot() - entity.yBodyRot) % 360f + 540f) % 360f - 180f;
        state.xRot = entity.getXRot();
        Vec3 motion = entity.getDeltaMovement();
        state.walkAnimationSpeed = (float) Math.min(1.0, Math.sqrt(motion.x * motion.x + motion.z * motion.z) * 4.0);
        state.walkAnimationPos = state.ageInTicks;
    }

    /** Scales, animates the model, then lets each layer submit. */
    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {
        poseStack.pushPose();
        scale(state, poseStack);
        model.setupAnim(state);
        for (RenderLayer<S, M> layer : layers) {
            layer.submit(poseStack, collector, FULL_BRIGHT, state, state.yRot, state.xRot);
        }
        poseStack.popPose();
    }
}
