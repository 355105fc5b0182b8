// Stand-in for Minecraft's integrated server: one level, one player, the command dispatcher, the
// client-to-server payloads (as bytes, delivered at the end of each tick) and the tasks handed to
// execute.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.netty.buffer.Unpooled;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.function.BiConsumer;
import net.minecraft.EnderChestBlockEntity;
import net.minecraft.StorageBlockEntity;
import net.minecraft.class_1707;
import net.minecraft.class_1733;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2627;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3719;
import net.minecraft.class_747;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class MinecraftServer {
    private static final Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> CODECS = new HashMap<>();
    private static final Map<class_2960, BiConsumer<class_3222, class_8710>> RECEIVERS = new HashMap<>();

    private final class_3218 level = new class_3218();
    private final class_3222 player;
    private final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    private final Queue<Runnable> incoming = new ArrayDeque<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer() {
        player = new class_3222(this, level, 4);
        // Unlike a new player in Minecraft, whose inventory starts empty, this one starts with a
        // stack in slot 0.
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8465));
    }

    public static void registerCodec(class_8710.class_9154<?> type, class_9139<? super class_9129, ? extends class_8710> codec) {
        CODECS.put(type.id(), codec);
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> boolean registerReceiver(class_8710.class_9154<T> type, BiConsumer<class_3222, T> receiver) {
        return RECEIVERS.putIfAbsent(type.id(), (BiConsumer<class_3222, class_8710>) receiver) == null;
    }

    /** Writes a payload with its registered codec, as the client does before sending it. */
    @SuppressWarnings("unchecked")
    public static byte[] encode(class_8710 payload) {
        class_9139<? super class_9129, class_8710> codec = (class_9139<? super class_9129, class_8710>) CODECS.get(payload.method_56479().id());
        if (codec == null) {
            throw new IllegalStateException("no codec registered for " + payload.method_56479().id());
        }
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        byte[] bytes = new byte[buf.source().readableBytes()];
        buf.source().readBytes(bytes);
        return bytes;
    }

    public class_3218 level() {
        return level;
    }

    public class_3222 player() {
        return player;
    }

    public CommandDispatcher<class_2168> commands() {
        return commands;
    }

    /**
     * Always queues the task for the next tick, unlike Minecraft's server, which runs it at once
     * when called on the server thread.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** A payload's bytes from the client, decoded and handed to its receiver at the end of the tick. */
    public void receive(class_3222 sender, class_2960 type, byte[] bytes) {
        incoming.add(() -> {
            BiConsumer<class_3222, class_8710> receiver = RECEIVERS.get(type);
            if (receiver != null) {
                receiver.accept(sender, CODECS.get(type).decode(new class_9129(Unpooled.wrappedBuffer(bytes))));
            }
        });
    }

    public void receive(class_3222 sender, class_8710 payload) {
        receive(sender, payload.method_56479().id(), encode(payload));
    }

    public void tick() {
        while (!incoming.isEmpty()) {
            incoming.poll().run();
        }
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        if (!player.field_7512.method_7597(player)) {
            player.closeContainer();
        }
        player.field_7512.method_7623();
    }

    /** Runs a chat command as the player; a bad command is answered in chat. */
    public void runCommand(String command) {
        try {
            commands.execute(command, player.commandSource());
        } catch (CommandSyntaxException e) {
            player.method_7353(class_2561.method_43470(e.getMessage()), false);
        }
    }

    public class_2586 place(class_2338 pos, String kind, int size) {
        class_2586 blockEntity = switch (kind) {
            case "ender_chest" -> new EnderChestBlockEntity(pos);
            case "chest" -> size == 27 ? new class_2595(pos) : new StorageBlockEntity(pos, kind, size);
            case "barrel" -> size == 27 ? new class_3719(pos) : new StorageBlockEntity(pos, kind, size);
            case "shulker_box" -> size == 27 ? new class_2627(pos) : new StorageBlockEntity(pos, kind, size);
            default -> throw new IllegalArgumentException("unknown container block " + kind);
        };
        level.setBlockEntity(blockEntity);
        return blockEntity;
    }

    /** The player uses the block at pos: its container opens in a chest or shulker box menu. */
    public void use(class_2338 pos) {
        class_2586 blockEntity = level.method_8321(pos);
        if (blockEntity == null || !blockEntity.inReachOf(player)) {
            return;
        }
        // Titles the menu with a literal item name, unlike Minecraft, whose containers use a
        // translated title such as container.chest or a custom name.
        class_2561 title = class_2561.method_43470(blockEntity.method_11010().method_26204().method_8389().name());
        if (blockEntity instanceof EnderChestBlockEntity enderChest) {
            player.enderChest().setActiveChest(enderChest);
            player.method_17355(new class_747((id, inventory, user) -> new class_1707(id, inventory, player.enderChest()), title));
        } else if (blockEntity instanceof class_2627 shulkerBox) {
            player.method_17355(new class_747((id, inventory, user) -> new class_1733(id, inventory, shulkerBox), title));
        } else if (blockEntity instanceof StorageBlockEntity storage) {
            player.method_17355(new class_747((id, inventory, user) -> new class_1707(id, inventory, storage), title));
        }
    }
}
