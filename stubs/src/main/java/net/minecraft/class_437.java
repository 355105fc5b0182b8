// Stand-in for Minecraft's Screen: its size, widgets and other listeners (clicks go to the first
// that takes them), the escape key, and what a loader attaches to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_437 implements class_364 {
    private static boolean shiftDown;

    /** What a loader attaches to this screen (Fabric's per-screen events); dropped at each init. */
    public final Map<Object, Object> extensions = new HashMap<>();
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected final class_2561 title;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_339> renderables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 title() {
        return title;
    }

    /**
     * Reads a flag the host sets, where Minecraft polls the window for either shift key.
     */
    public static boolean method_25442() {
        return shiftDown;
    }

    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }

    /** Lays the screen out anew for that window size: its widgets are made again. */
    public final void init(class_310 minecraft, int width, int height) {
        field_22787 = minecraft;
        field_22793 = minecraft.field_1772;
        field_22789 = width;
        field_22790 = height;
        extensions.clear();
        children.clear();
        renderables.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    public void tick() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        renderables.add(widget);
        return method_25429(widget);
    }

    protected <T extends class_364> T method_25429(T listener) {
        children.add(listener);
        return listener;
    }

    public void method_25395(class_364 listener) {
        focused = listener;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics, mouseX, mouseY, partialTick);
        for (class_339 widget : renderables) {
            widget.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, field_22789, field_22790, 0xFF202020);
    }

    public void onClose() {
        field_22787.setScreen(null);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            // Minecraft also starts a drag on a left click here; this stub tracks no dragging.
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Always closes; Minecraft's screen first checks shouldCloseOnEsc and also handles Tab and
        // arrow navigation, absent here.
        if (keyCode == 256) {
            onClose();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        return focused != null && focused.method_25400(codePoint, modifiers);
    }
}
