package com.velvoto.craftfromhere.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;

import java.util.function.Consumer;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

/**
 * The /craftfromhere command, which changes the "require crafting table" config.
 * Each platform installs a setter that stores and saves the new value.
 */
public final class CraftFromHereCommand {

    /**
     * Does nothing until a platform installs its own setter.
     */
    private static Consumer<Boolean> configSetter = value -> {
    };

    private CraftFromHereCommand() {
    }

    /**
     * Sets what receives the value given to the command. A null setter is ignored.
     */
    public static void setConfigSetter(Consumer<Boolean> setter) {
        if (setter != null) {
            configSetter = setter;
        }
    }

    /**
     * Registers /craftfromhere requireCraftingTable <true|false> for sources with permission level 2.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("craftfromhere")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("requireCraftingTable")
                        .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                .executes(context -> {
                                    boolean value = BoolArgumentType.getBool(context, "value");
                                    configSetter.accept(value);
                                    context.getSource().method_9226(() -> class_2561.method_43469(
                                            "command.craftfromhere.require_crafting_table", value), true);
                                    return 1;
                                }))));
    }
}
