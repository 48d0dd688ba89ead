// Stand-in for Fabric Loader's net.fabricmc.api.ModInitializer (stubs/, see README).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
