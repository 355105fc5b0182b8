// Stand-in for Minecraft's CommandSourceStack: a permission level and a chat that receives the replies.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 {
    private final int permissionLevel;
    private final Consumer<class_2561> chat;

    public class_2168(int permissionLevel, Consumer<class_2561> chat) {
        this.permissionLevel = permissionLevel;
        this.chat = chat;
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public void method_9226(Supplier<class_2561> message, boolean broadcast) {
        chat.accept(message.get());
    }

    public void method_9213(class_2561 message) {
        chat.accept(message);
    }
}
