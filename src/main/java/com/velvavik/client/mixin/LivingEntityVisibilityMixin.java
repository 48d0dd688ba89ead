package com.velvavik.client.mixin;

import com.velvavik.artifact.ArtifactPassives;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityVisibilityMixin {

    /** Scales how visible the entity is to mobs, e.g. halved for a player holding the Penumbra Eye. */
    @Inject(method = "getVisibilityPercent", at = @At("RETURN"), cancellable = true)
    private void velvavik$visibility(@Nullable Entity lookingEntity, CallbackInfoReturnable<Double> cir) {
        cir.setReturnValue(cir.getReturnValue() * ArtifactPassives.visibilityMultiplier((LivingEntity) (Object) this));
    }
}
