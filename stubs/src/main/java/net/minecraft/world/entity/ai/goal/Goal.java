// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal (stubs/, see README).
package net.minecraft.world.entity.ai.goal;

/** Goals are recorded by their selector, never run. */
public abstract class Goal {
}
