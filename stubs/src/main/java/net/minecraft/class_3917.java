// Stand-in for Minecraft's MenuType: builds the client's menu from the open data.
package net.minecraft;

public class class_3917<T extends class_1703> {
    @FunctionalInterface
    public interface Factory<T> {
        T create(int containerId, class_1661 inventory, class_9129 extraData);
    }

    /**
     * Size read from open data; Minecraft's chest menu types each fix their size.
     */
    public static final class_3917<class_1707> CHEST =
            new class_3917<>((id, inventory, data) -> new class_1707(id, inventory, new class_1277(data.method_10816())));
    public static final class_3917<class_1733> SHULKER_BOX =
            new class_3917<>((id, inventory, data) -> new class_1733(id, inventory, new class_1277(27)));

    private final Factory<T> factory;

    public class_3917(Factory<T> factory) {
        this.factory = factory;
    }

    public T createClientMenu(int containerId, class_1661 inventory, class_9129 extraData) {
        return factory.create(containerId, inventory, extraData);
    }
}
