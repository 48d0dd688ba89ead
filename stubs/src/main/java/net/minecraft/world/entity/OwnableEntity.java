// Stand-in for Minecraft's net.minecraft.world.entity.OwnableEntity (stubs/, see README).
package net.minecraft.world.entity;

import org.jspecify.annotations.Nullable;

public interface OwnableEntity {
    @Nullable LivingEntity getOwner();
}
