// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext (stubs/, see README).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    /**
     * New object per call; the game shares one.
     */
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
