// Stand-in for Fabric Loader's net.fabricmc.api.ClientModInitializer (stubs/, see README).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
