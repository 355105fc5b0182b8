// Stand-in for Minecraft's Player: a position, an inventory, the open menu and the level.
package net.minecraft;

import java.util.OptionalInt;

public abstract class class_1657 {
    public class_1703 field_7512;
    public final class_1703 inventoryMenu;
    private final class_1661 inventory = new class_1661(this);
    private final class_1937 level;
    private double x;
    private double y;
    private double z;
    private boolean removed;

    protected class_1657(class_1937 level) {
        this.level = level;
        this.inventoryMenu = new class_1723(inventory);
        this.field_7512 = inventoryMenu;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1937 method_37908() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    public abstract void method_7353(class_2561 message, boolean actionBar);

    /** Throws the stack out into the level, where it lies as a dropped item. */
    public void method_7328(class_1799 stack, boolean traceItem) {
        if (!stack.method_7960()) {
            level.droppedItems.add(stack.method_7972());
        }
    }

    public OptionalInt method_17355(class_3908 provider) {
        return OptionalInt.empty();
    }

    /** Entity.isAlive: true until the player is removed from the level. */
    public boolean method_5805() {
        return !removed;
    }

    /** Removes the player from the level, as when it leaves the game: its open menu closes after that. */
    public void remove() {
        removed = true;
        closeContainer();
    }

    /** Closes the open menu (its removed runs) and goes back to the inventory menu. */
    public void closeContainer() {
        field_7512.method_7595(this);
        field_7512 = inventoryMenu;
    }
}
