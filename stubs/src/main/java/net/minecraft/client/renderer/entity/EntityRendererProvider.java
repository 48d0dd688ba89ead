// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (stubs/, see README).
package net.minecraft.client.renderer.entity;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        /** Bakes the layer registered through {@link ModelLayerRegistry}. */
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            ModelLayerRegistry.TexturedLayerDefinitionProvider provider = ModelLayerRegistry.providers().get(layer);
            if (provider == null) {
                throw new IllegalArgumentException("No model for layer " + layer);
            }
            return provider.createModelData().bakeRoot();
        }
    }
}
