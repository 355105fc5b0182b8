// Stand-in for Minecraft's ServerPlayer.
package net.minecraft;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244();
    private final MinecraftServer server;
    private final class_3441 recipeBook = new class_3441();
    private final class_1730 enderChest = new class_1730();
    private int permissionLevel;
    private int containerCounter;

    public class_3222(MinecraftServer server, class_3218 level, int permissionLevel) {
        super(level);
        this.server = server;
        this.permissionLevel = permissionLevel;
        // Every recipe of the level starts unlocked, whereas a real ServerPlayer's recipe book
        // begins empty and gains recipes as they are awarded.
        level.method_8433().all().forEach(recipeBook::add);
    }

    public MinecraftServer server() {
        return server;
    }

    public class_3441 method_14253() {
        return recipeBook;
    }

    public class_1730 enderChest() {
        return enderChest;
    }

    public class_2168 commandSource() {
        return new class_2168(permissionLevel, message -> method_7353(message, false));
    }

    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        field_13987.method_14364(new class_7439(message, actionBar));
    }

    /** Closes the open menu and tells the client. */
    @Override
    public void closeContainer() {
        field_13987.method_14364(new class_2645(field_7512.field_7763));
        super.closeContainer();
    }

    @Override
    public OptionalInt method_17355(class_3908 provider) {
        return openMenu(provider, null);
    }

    /**
     * Opens a menu and tells the client, with the extra data the writer puts in; Fabric's extended
     * factories write theirs with the menu type's codec; then what the stand-in's client needs.
     */
    public OptionalInt openMenu(class_3908 provider, Consumer<class_9129> extraData) {
        if (field_7512 != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        class_1703 menu = provider.createMenu(containerCounter, method_31548(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        class_9129 buf = new class_9129(Unpooled.buffer());
        if (extraData != null) {
            extraData.accept(buf);
        } else {
            provider.writeOpeningData(this, menu, buf);
        }
        menu.writeStandInData(buf);
        byte[] bytes = new byte[buf.source().readableBytes()];
        buf.source().readBytes(bytes);
        field_13987.method_14364(new class_3944(menu.field_7763, menu.type(), provider.method_5476(), bytes));
        menu.setSynchronizer(field_13987::method_14364);
        menu.method_37420();
        field_7512 = menu;
        return OptionalInt.of(menu.field_7763);
    }
}
