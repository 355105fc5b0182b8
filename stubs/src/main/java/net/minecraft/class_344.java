// Stand-in for Minecraft's ImageButton: a button drawn from its sprites (a placeholder here).
package net.minecraft;

public class class_344 extends class_4185 {
    private final class_8666 sprites;

    public class_344(int x, int y, int width, int height, class_8666 sprites, OnPress onPress) {
        super(x, y, width, height, class_2561.method_43470(""), onPress);
        this.sprites = sprites;
    }

    @Override
    protected void renderWidget(class_332 graphics, int x, int y, boolean hovered) {
        graphics.method_25302(hovered ? sprites.focused() : sprites.enabled(), x, y, 0, 0, width, height);
    }
}
