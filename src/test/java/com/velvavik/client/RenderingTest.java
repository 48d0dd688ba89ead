/*
 * Bakes every registered entity renderer and checks its output on a fresh mob. Each frame must
 * submit exactly one node: an "eyes" render type using the entity's own _glow texture, at order 1.
 * The same mob with Invisibility must submit nothing, and the model's part poses must differ
 * between age 0 and age 37, showing the model animates.
 */
package com.velvavik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.mojang.blaze3d.vertex.PoseStack;
import com.velvavik.TestWorld;
import com.velvavik.VelvaVik;
import java.util.List;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

class RenderingTest {

    @Test
    void everyBossAndMinionRendererBakesAnimatesAndGlows() {
        ServerLevel level = TestWorld.overworld();
        // Both registries must hold 41 providers, so adding or removing a boss or minion changes
        // both counts.
        assertEquals(41, EntityRendererRegistry.providers().size());
        assertEquals(41, ModelLayerRegistry.providers().size());
        EntityRendererRegistry.providers().forEach((type, provider) -> {
            MobRenderer<?, ?, ?> renderer = (MobRenderer<?, ?, ?>) provider.create(new EntityRendererProvider.Context());
            Mob mob = (Mob) type.create(level, EntitySpawnReason.TRIGGERED);
            String name = BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath();
            List<SubmitNodeCollector.Submitted> glow = frame(renderer, mob, 0);
            // The whole submitted list is checked, so the glow layer must be the only node this
            // collector receives for the frame.
            assertEquals(1, glow.size(), name);
            assertEquals(1, glow.get(0).order());
            assertEquals(new RenderType("eyes", VelvaVik.id("textures/entity/" + name + "_glow.png")),
                    glow.get(0).renderType());
            // The pose is captured right after the age-0 frame and compared after the age-37
            // frame, so the model still animates while the invisible mob submits nothing.
            String pose = pose(renderer);
            mob.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 100));
            assertEquals(List.of(), frame(renderer, mob, 37), name + " invisible");
            assertNotEquals(pose, pose(renderer), name + " still");
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<SubmitNodeCollector.Submitted> frame(MobRenderer renderer, Mob mob, int age) {
        // Setting tickCount drives the animation, since the render state is built from the mob at
        // partial tick 0.
        mob.tickCount = age;
        SubmitNodeCollector out = new SubmitNodeCollector();
        renderer.submit(renderer.createRenderState(mob, 0f), new PoseStack(), out);
        return out.submitted;
    }

    private static String pose(MobRenderer<?, ?, ?> renderer) {
        // The snapshot covers each part's position, rotation, xScale and zScale as a string, so
        // any change in those between frames counts as movement; yScale is not included.
        return renderer.getModel().root().getAllParts()
                .map(p -> List.of(p.x, p.y, p.z, p.xRot, p.yRot, p.zRot, p.xScale, p.zScale)).toList().toString();
    }
}
