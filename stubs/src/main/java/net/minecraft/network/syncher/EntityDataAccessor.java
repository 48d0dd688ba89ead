// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor (stubs/, see README).
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
    EntityDataAccessor() {
    }
}
