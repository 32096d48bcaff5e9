// Stand-in for Fabric Loader's main entrypoint type, which the game provides at run time.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
