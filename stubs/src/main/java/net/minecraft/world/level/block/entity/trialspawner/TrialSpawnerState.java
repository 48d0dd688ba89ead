// Stand-in for Minecraft's net.minecraft.world.level.block.entity.trialspawner.TrialSpawnerState (stubs/, see README).
package net.minecraft.world.level.block.entity.trialspawner;

public enum TrialSpawnerState {
    INACTIVE, ACTIVE, WAITING_FOR_REWARD_EJECTION, EJECTING_REWARD, COOLDOWN
}
