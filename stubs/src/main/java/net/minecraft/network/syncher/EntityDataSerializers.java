// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (stubs/, see README).
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>();

    private EntityDataSerializers() {
    }
}
