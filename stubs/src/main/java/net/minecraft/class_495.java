// Stand-in for Minecraft's ShulkerBoxScreen: the chest screen's layout over a shulker box menu.
package net.minecraft;

public class class_495 extends class_476 {
    public class_495(class_1733 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }
}
