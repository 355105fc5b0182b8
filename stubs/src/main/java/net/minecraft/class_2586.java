// Stand-in for Minecraft's BlockEntity: a block at a position of a level.
package net.minecraft;

public abstract class class_2586 {
    private final class_2338 pos;
    private final class_2680 state;
    private class_1937 level;

    protected class_2586(class_2338 pos, String blockItemId) {
        this.pos = pos;
        this.state = new class_2680(new class_2248(blockItemId));
    }

    public class_2680 method_11010() {
        return state;
    }

    public class_2338 pos() {
        return pos;
    }

    void setLevel(class_1937 level) {
        this.level = level;
    }

    /** Still in its level and within 8 blocks of the player, as a container's use check asks. */
    public boolean inReachOf(class_1657 player) {
        return level != null && level.method_8321(pos) == this
                && player.distanceToSqr(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5) <= 64.0;
    }
}
