// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (stubs/, see README).
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
    EntityDataSerializer() {
    }
}
