// Stand-in for Fabric's ScreenKeyboardEvents: whether a key press may reach one screen (every
// listener must allow it; they are dropped when the screen is laid out again).
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

public final class ScreenKeyboardEvents {
    private ScreenKeyboardEvents() {
    }

    @SuppressWarnings("unchecked")
    public static Event<AllowKeyPress> allowKeyPress(class_437 screen) {
        return (Event<AllowKeyPress>) screen.extensions.computeIfAbsent(AllowKeyPress.class, key -> new Event<AllowKeyPress>(
                listeners -> (pressed, keyCode, scanCode, modifiers) -> {
                    for (AllowKeyPress listener : listeners) {
                        if (!listener.allowKeyPress(pressed, keyCode, scanCode, modifiers)) {
                            return false;
                        }
                    }
                    return true;
                }));
    }

    @FunctionalInterface
    public interface AllowKeyPress {
        boolean allowKeyPress(class_437 screen, int key, int scancode, int modifiers);
    }
}
