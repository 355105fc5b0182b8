// Stand-in for Minecraft's chest screen (ContainerScreen): a chest menu's rows above the
// inventory.
package net.minecraft;

public class class_476 extends class_465<class_1707> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/container/generic_54.png");

    public class_476(class_1707 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        field_2779 = 114 + (menu.container().method_5439() + 8) / 9 * 18;
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        graphics.method_25302(TEXTURE, field_2776, field_2800, 0, 0, field_2792, field_2779);
    }
}
