// Stand-in for Minecraft's AbstractWidget: a rectangle with a label and a tooltip that a left
// click presses while it is visible and active; an inactive one is drawn greyed.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public boolean field_22764 = true;
    public boolean field_22763 = true;
    protected final int width;
    protected final int height;
    protected final class_2561 message;
    protected class_7919 tooltip;
    private int x;
    private int y;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    protected boolean isHovered(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (!field_22764) {
            return;
        }
        boolean hovered = isHovered(mouseX, mouseY);
        renderWidget(graphics, x, y, hovered);
        if (hovered && tooltip != null) {
            graphics.method_51438(class_310.method_1551().field_1772, tooltip.message(), mouseX, mouseY);
        }
    }

    /**
     * Minecraft draws buttons from sprites; this stub fills a flat grey rectangle shaded by active
     * and hover state.
     */
    protected void renderWidget(class_332 graphics, int x, int y, boolean hovered) {
        class_327 font = class_310.method_1551().field_1772;
        graphics.method_25294(x, y, x + width, y + height, field_22763 ? hovered ? 0xFF8C8C8C : 0xFF6F6F6F : 0xFF3F3F3F);
        String label = message.getString();
        graphics.method_51433(font, label, x + (width - font.method_1727(label)) / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !field_22763 || !isHovered(mouseX, mouseY)) {
            return false;
        }
        // Minecraft also plays the click sound here; this stub stays silent.
        onClick();
        return true;
    }

    protected abstract void onClick();
}
