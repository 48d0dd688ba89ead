// Stand-in for Minecraft's net.minecraft.client.renderer.SubmitNodeCollector (stubs/, see README): draws nothing,
// records each submitted model pass with the pose's scale.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
    public final List<Submitted> submitted = new ArrayList<>();
    private int order;

    public SubmitNodeCollector order(int order) {
        this.order = order;
        return this;
    }

    public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack,
            RenderType renderType, int packedLight, int packedOverlay, int outlineColor, Object crumblingOverlay) {
        // Light, overlay, outline and state are ignored here; the game draws with them.
        submitted.add(new Submitted(order, model, renderType, poseStack.scale()));
    }

    public record Submitted(int order, EntityModel<?> model, RenderType renderType, float[] scale) {
    }
}
