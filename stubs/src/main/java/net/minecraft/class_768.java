// Stand-in for Minecraft's Rect2i: a rectangle in GUI pixels.
package net.minecraft;

public record class_768(int x, int y, int width, int height) {
    @Override
    public String toString() {
        return x + "," + y + " " + width + "x" + height;
    }
}
