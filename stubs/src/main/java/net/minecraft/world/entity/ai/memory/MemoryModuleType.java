// Stand-in for Minecraft's net.minecraft.world.entity.ai.memory.MemoryModuleType (stubs/, see README).
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;

public final class MemoryModuleType<U> {
    public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>();

    private MemoryModuleType() {
    }
}
