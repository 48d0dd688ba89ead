/*
 * Renders a mob from a baked model layer whose named parts PrototypeModel poses, drawn at one
 * uniform scale with a fixed base texture and then again with a full-bright glow texture. Each
 * frame the entity's state is first copied into a PrototypeRenderState, including the melee swing
 * progress the model's animation reads. The glow layer resubmits the same posed model. The parts
 * list, scale and textures are fixed when the renderer is built.
 */
package com.velvavik.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

/**
 * Shared renderer for prototype creatures: a baked model layer animated by part names,
 * a uniform scale, a base texture and an emissive glow texture.
 */
public class PrototypeRenderer<T extends Mob> extends MobRenderer<T, PrototypeRenderState, PrototypeModel> {

    private final Identifier texture;
    private final float modelScale;

    public PrototypeRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer,
                             String[] animatedParts, float modelScale, float shadowRadius,
                             Identifier texture, Identifier glowTexture) {
        // Part paths are resolved to model parts once here, so each frame only poses parts already
        // looked up.
        super(context, new PrototypeModel(context.bakeLayer(layer), animatedParts), shadowRadius);
        this.texture = texture;
        this.modelScale = modelScale;
        this.addLayer(new GlowLayer(this, glowTexture));
    }

    @Override
    public PrototypeRenderState createRenderState() {
        return new PrototypeRenderState();
    }

    @Override
    public void extractRenderState(T entity, PrototypeRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Sampled at the partial tick so the swing stays smooth between ticks; the model's strike,
        // jaw and limb curves all read it.
        state.attackAnim = entity.getAttackAnim(partialTick);
    }

    @Override
    protected void scale(PrototypeRenderState state, PoseStack poseStack) {
        // All three axes share one factor, so a scale of 2 doubles the model's size without
        // distorting it.
        poseStack.scale(this.modelScale, this.modelScale, this.modelScale);
    }

    @Override
    public Identifier getTextureLocation(PrototypeRenderState state) {
        return this.texture;
    }

    /** Full-bright emissive pass over the same pose using the glow texture. */
    private static final class GlowLayer extends RenderLayer<PrototypeRenderState, PrototypeModel> {

        private final Identifier glowTexture;

        GlowLayer(PrototypeRenderer<?> parent, Identifier glowTexture) {
            super(parent);
            this.glowTexture = glowTexture;
        }

        @Override
        public void submit(PoseStack poseStack, SubmitNodeCollector collectors, int packedLight,
                           PrototypeRenderState state, float yRot, float xRot) {
            // nothing glows on an invisible entity
            if (state.isInvisible) {
                return;
            }
            // Order 1 queues this after the base model, and the eyes render type draws the glow
            // texture unlit, so dark surroundings do not dim it.
            collectors.order(1).submitModel(this.getParentModel(), state, poseStack,
                    RenderTypes.eyes(this.glowTexture), packedLight, OverlayTexture.NO_OVERLAY,
                    state.outlineColor, null);
        }
    }
}
