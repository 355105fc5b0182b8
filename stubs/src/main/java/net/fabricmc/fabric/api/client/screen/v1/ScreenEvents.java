// Stand-in for Fabric's ScreenEvents: after every screen's init, and after each render of one
// screen (its listeners are dropped when the screen is laid out again).
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, width, height) -> {
        for (AfterInit listener : listeners) {
            listener.afterInit(client, screen, width, height);
        }
    });

    private ScreenEvents() {
    }

    @SuppressWarnings("unchecked")
    public static Event<AfterRender> afterRender(class_437 screen) {
        // The event is made on first request, even before init; Fabric's screen events throw when
        // the screen is not yet initialised.
        return (Event<AfterRender>) screen.extensions.computeIfAbsent(AfterRender.class, key -> new Event<AfterRender>(
                listeners -> (rendered, graphics, mouseX, mouseY, tickDelta) -> {
                    for (AfterRender listener : listeners) {
                        listener.afterRender(rendered, graphics, mouseX, mouseY, tickDelta);
                    }
                }));
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 graphics, int mouseX, int mouseY, float tickDelta);
    }
}
