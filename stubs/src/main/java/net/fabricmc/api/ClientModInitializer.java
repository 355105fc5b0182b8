// Stand-in for Fabric's ClientModInitializer: a "client" entry point of fabric.mod.json.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
