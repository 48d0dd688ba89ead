// Stand-in for Minecraft's net.minecraft.client.Options (stubs/, see README).
package net.minecraft.client;

public class Options {
    public final KeyMapping keyJump = new KeyMapping();
}
