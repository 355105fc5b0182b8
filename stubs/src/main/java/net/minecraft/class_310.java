// Stand-in for Minecraft's client (Minecraft): its own player, level, game mode and font, the open
// screen in a window measured in GUI pixels, and what the server sends it (menus opened and
// closed, slot and data updates, ghost recipes, messages).
package net.minecraft;

import io.netty.buffer.Unpooled;
import java.io.PrintStream;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    /** What the loader does around every screen: after its init, after each render, before a key. */
    public interface ScreenHooks {
        void afterInit(class_437 screen);

        void afterRender(class_437 screen, class_332 graphics, int mouseX, int mouseY, float partialTick);

        boolean allowKeyPress(class_437 screen, int keyCode, int scanCode, int modifiers);
    }

    private static class_310 instance;

    public final class_638 field_1687 = new class_638();
    public final class_746 field_1724;
    public final class_636 field_1761;
    public final class_327 field_1772 = new class_327();
    public class_437 screen;
    public int width = 640;
    public int height = 360;
    private final MinecraftServer server;
    private final ScreenHooks hooks;
    private final PrintStream out;

    public class_310(MinecraftServer server, ScreenHooks hooks, PrintStream out) {
        this.server = server;
        this.hooks = hooks;
        this.out = out;
        this.field_1724 = new class_746(this, field_1687);
        this.field_1761 = new class_636(server);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** The integrated server this client plays on. */
    public MinecraftServer server() {
        return server;
    }

    public void print(String line) {
        out.println(line);
    }

    public void setScreen(class_437 next) {
        screen = next;
        if (next != null) {
            next.init(this, width, height);
            hooks.afterInit(next);
        }
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        setScreen(screen);
    }

    public void tick() {
        if (screen != null) {
            screen.tick();
        }
    }

    public class_332 render(int mouseX, int mouseY) {
        class_332 graphics = new class_332(width, height);
        if (screen != null) {
            screen.method_25394(graphics, mouseX, mouseY, 0);
            hooks.afterRender(screen, graphics, mouseX, mouseY, 0);
        }
        return graphics;
    }

    public void keyPressed(int keyCode) {
        if (screen != null && hooks.allowKeyPress(screen, keyCode, 0, 0)) {
            screen.method_25404(keyCode, 0, 0);
        }
    }

    /** A packet from the server; one for a menu that is not open here is dropped. */
    public void handle(Object packet) {
        class_1703 menu = field_1724.field_7512;
        if (packet instanceof class_3944 open) {
            class_1703 created = open.type().createClientMenu(open.containerId(), field_1724.method_31548(),
                    new class_9129(Unpooled.wrappedBuffer(open.extraData())));
            field_1724.field_7512 = created;
            setScreen(class_3929.create(open.type(), created, field_1724.method_31548(), open.title()));
        } else if (packet instanceof class_2645 close && close.containerId() == menu.field_7763) {
            field_1724.clientSideCloseContainer();
        } else if (packet instanceof class_2653 slot) {
            class_1703 target = slot.containerId() == 0 ? field_1724.inventoryMenu : menu;
            if (slot.containerId() == -1 || slot.containerId() == target.field_7763) {
                target.setRemote(slot.slot(), slot.stack());
            }
        } else if (packet instanceof class_2651 data && data.containerId() == menu.field_7763) {
            menu.setData(data.id(), data.value());
        } else if (packet instanceof class_2695 ghost && ghost.containerId() == menu.field_7763 && screen instanceof class_518 listener) {
            field_1687.method_8433().byId(ghost.recipe().comp_1932())
                    .ifPresent(recipe -> listener.method_2659().method_2596(recipe, menu.field_7761));
        } else if (packet instanceof class_7439 message) {
            field_1724.method_7353(message.content(), message.overlay());
        }
    }
}
