// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation (stubs/, see README).
package net.minecraft.world.entity.ai.navigation;

/** No pathfinding: there is never a path to stop. */
public class PathNavigation {
    public void stop() {
    }
}
