// Stand-in for NeoForge's RegisterKeyMappingsEvent: adds a key mapping to the controls (the
// stand-in has no controls screen, so there is nothing more to do).
package net.neoforged.neoforge.client.event;

import net.minecraft.class_304;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(class_304 key) {
    }
}
