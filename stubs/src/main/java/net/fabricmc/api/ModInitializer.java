// Stand-in for Fabric's ModInitializer: a "main" entry point of fabric.mod.json.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
