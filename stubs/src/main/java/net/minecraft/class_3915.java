// Stand-in for Minecraft's DataSlot: an int a menu keeps in step with the client.
package net.minecraft;

public abstract class class_3915 {
    public abstract int method_17407();

    public abstract void method_17404(int value);
}
