// Stand-in for Minecraft's container block entities: a block entity holding a list of stacks.
// A size other than 27 stands for a modded storage block.
package net.minecraft;

public class StorageBlockEntity extends class_2586 implements class_1263 {
    private final class_1277 items;

    public StorageBlockEntity(class_2338 pos, String blockItemId, int size) {
        super(pos, blockItemId);
        this.items = new class_1277(size);
    }

    @Override
    public int method_5439() {
        return items.method_5439();
    }

    @Override
    public boolean method_5442() {
        return items.method_5442();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.method_5438(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return items.method_5434(slot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        return items.method_5441(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.method_5447(slot, stack);
    }

    /**
     * A no-op here; in Minecraft a block entity's setChanged marks its chunk as unsaved.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return inReachOf(player);
    }

    @Override
    public void method_5448() {
        items.method_5448();
    }
}
