// Stand-in for Fabric's KeyBindingHelper: adds a key mapping to the controls (the stand-in has no
// controls screen, so there is nothing more to do).
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 key) {
        return key;
    }
}
