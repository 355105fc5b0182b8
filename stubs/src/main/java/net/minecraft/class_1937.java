// Stand-in for Minecraft's Level: the placed block entities, the dropped items and the recipes.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    public final boolean field_9236;
    public final List<class_1799> droppedItems = new ArrayList<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_1863 recipes = new class_1863();

    public class_1937(boolean clientSide) {
        this.field_9236 = clientSide;
    }

    public class_1863 method_8433() {
        return recipes;
    }

    public class_5455 method_30349() {
        return class_5455.INSTANCE;
    }

    public class_7699 method_45162() {
        return class_7699.VANILLA;
    }

    /** The stand-in keeps every chunk inside the world border loaded. */
    public boolean method_22340(class_2338 pos) {
        return Math.abs(pos.x()) < 30_000_000 && Math.abs(pos.z()) < 30_000_000;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(class_2586 blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.pos(), blockEntity);
    }
}
