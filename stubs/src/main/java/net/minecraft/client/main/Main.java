// Stand-in for Minecraft's client start: starts the integrated game (server and client in one
// process) with the mod loaded by the named loader, then plays the player's actions read one a
// line from standard input, each followed by one tick (see host.md).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import javax.imageio.ImageIO;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.runtime.IIngredientListOverlay;
import mezz.jei.api.runtime.IJeiRuntime;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.minecraft.EnderChestBlockEntity;
import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_518;
import net.minecraft.class_7157;
import net.minecraft.class_768;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike Minecraft's client Main, which parses launch options and runs a windowed game loop, this
 * holds a server and a client stepped by hand. Each action line acts on one of them. Each tick
 * then runs the server, hands whatever the player's connection drains to the client, and ticks the
 * client, in that order.
 */
public final class Main {
    /** What differs between the loaders; the rest of the host is the same for both. */
    public interface Loader extends class_310.ScreenHooks {
        /** Loads the mod, once a process, with its config files under dir/config. */
        void load(Path dir);

        /** A server has started: the mod's commands go into its dispatcher. */
        void serverStarted(MinecraftServer server);
    }

    private static final Map<String, Supplier<Loader>> LOADERS = Map.of("fabric", Fabric::new, "neoforge", NeoForgeHost::new);
    private static final Jei JEI = new Jei();
    private static String loadedName;
    private static Loader loader;

    private final MinecraftServer server = new MinecraftServer();
    private final class_310 client;
    private final PrintStream out;
    private int mouseX;
    private int mouseY;

    /** Starts a new game printing to out; the first game of the process loads the mod. */
    public Main(String loaderName, Path dir, PrintStream out) {
        System.setProperty("java.awt.headless", "true");
        // Netty logs through log4j-api, which has no logging backend here: the plain one is enough.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        this.out = out;
        load(loaderName, dir);
        loader.serverStarted(server);
        class_3222 player = server.player();
        player.inventoryMenu.setSynchronizer(player.field_13987::method_14364);
        client = new class_310(server, loader, out);
        JEI.shown = false;
        tick();
    }

    private static synchronized void load(String name, Path dir) {
        if (loader == null) {
            Supplier<Loader> factory = LOADERS.get(name);
            if (factory == null) {
                throw new IllegalArgumentException("no loader " + name + " here yet (one of " + LOADERS.keySet() + ")");
            }
            loader = factory.get();
            loadedName = name;
            loader.load(dir);
            JEI.start();
        } else if (!name.equals(loadedName)) {
            throw new IllegalStateException("the mod is already loaded by " + loadedName);
        }
    }

    public static void main(String[] args) throws IOException {
        int dirAt = Arrays.asList(args).indexOf("--dir");
        // The game directory comes from --dir and defaults to run, unlike Minecraft's client,
        // which takes it from --gameDir.
        Path dir = Path.of(dirAt >= 0 && dirAt + 1 < args.length ? args[dirAt + 1] : "run");
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Main game;
        try {
            // The first argument picks the loader, and fabric is used when there are no arguments;
            // Minecraft's own client takes no such argument.
            game = new Main(args.length > 0 ? args[0] : "fabric", dir, out);
        } catch (IllegalArgumentException e) {
            out.println(e.getMessage());
            return;
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            game.run(line);
        }
    }

    /** Runs one action line (`#` starts a comment), then one tick; a bad action is answered. */
    public void run(String line) {
        String action = line.replaceFirst("#.*", "").trim();
        if (action.isEmpty()) {
            return;
        }
        out.println("> " + action);
        String[] words = action.split("\\s+");
        try {
            act(words);
        } catch (RuntimeException e) {
            out.println("! " + e.getMessage());
        }
        for (int tick = words[0].equals("tick") ? number(words, 1, 1) : 1; tick > 0; tick--) {
            tick();
        }
    }

    private void tick() {
        server.tick();
        server.player().field_13987.drain().forEach(client::handle);
        client.tick();
    }

    private void act(String[] words) {
        switch (words[0]) {
            case "give" -> server.player().method_31548().method_32338(stack(words[1], number(words, 2, 1)), false);
            case "place" -> server.place(pos(words), words[4], number(words, 5, 27));
            case "put" -> container(pos(words)).method_5447(number(words, 4, 0), stack(words[5], number(words, 6, 1)));
            case "tp" -> server.player().setPos(number(words, 1, 0), number(words, 2, 0), number(words, 3, 0));
            case "use" -> server.use(pos(words));
            // Only escape and one-character keys can be pressed, as GLFW key codes: 256 for
            // escape, and the uppercase character otherwise. A real client passes on every key the
            // window reports.
            case "key" -> client.keyPressed(words[1].equals("escape") ? 256 : Character.toUpperCase(words[1].charAt(0)));
            case "move" -> moveMouse(number(words, 1, 0), number(words, 2, 0));
            case "click" -> click(number(words, 1, 0), number(words, 2, 0), words);
            case "slot" -> {
                class_1735 slot = client.field_1724.field_7512.method_7611(number(words, 1, 0));
                if (!slot.method_7682() || !(screen() instanceof class_465<?> shown)) {
                    throw new IllegalArgumentException("slot " + words[1] + " is not shown");
                }
                click(shown.field_2776 + slot.x + 8, shown.field_2800 + slot.y + 8, words);
            }
            case "drag" -> {
                class_437 screen = screen();
                int toX = number(words, 3, 0);
                int toY = number(words, 4, 0);
                screen.method_25402(number(words, 1, 0), number(words, 2, 0), 0);
                screen.method_25403(toX, toY, 0, toX - number(words, 1, 0), toY - number(words, 2, 0));
                screen.method_25406(toX, toY, 0);
                moveMouse(toX, toY);
            }
            case "wheel" -> {
                moveMouse(number(words, 1, 0), number(words, 2, 0));
                screen().method_25401(mouseX, mouseY, 0, Double.parseDouble(words[3]));
            }
            case "recipe" -> {
                int[] at = screen() instanceof class_518 listener ? listener.method_2659().buttonCentre(class_2960.parse(words[1])) : null;
                if (at == null) {
                    throw new IllegalArgumentException("no recipe book shows " + words[1]);
                }
                click(at[0], at[1], words);
            }
            case "size" -> client.resize(number(words, 1, 640), number(words, 2, 360));
            case "jei" -> JEI.shown = words[1].equals("on");
            case "tick" -> { }
            case "cmd" -> server.runCommand(String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
            case "show" -> show();
            case "shot" -> shot(words[1]);
            case "close" -> screen().onClose();
            default -> throw new IllegalArgumentException("unknown action " + words[0]);
        }
    }

    private class_437 screen() {
        if (client.screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.screen;
    }

    private void moveMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    /** Press and release there; "right" picks the right button, "shift" holds shift. */
    private void click(int x, int y, String[] words) {
        List<String> options = Arrays.asList(words);
        int button = options.contains("right") ? 1 : 0;
        class_437 screen = screen();
        moveMouse(x, y);
        class_437.setShiftDown(options.contains("shift"));
        try {
            screen.method_25402(x, y, button);
            screen.method_25406(x, y, button);
        } finally {
            class_437.setShiftDown(false);
        }
    }

    private void show() {
        class_437 screen = client.screen;
        class_332 graphics = client.render(mouseX, mouseY);
        class_1703 menu = client.field_1724.field_7512;
        class_1661 inventory = client.field_1724.method_31548();
        if (screen == null) {
            out.println("screen: none");
        } else {
            out.println("screen: " + screen.getClass().getSimpleName() + " \"" + screen.title().getString() + "\" in "
                    + client.width + "x" + client.height + (screen instanceof class_465<?> shown ? " at " + shown.field_2776 + "," + shown.field_2800 : ""));
            if (screen instanceof class_518 listener) {
                out.println("book: " + listener.method_2659().describe());
            }
            out.println("text: " + String.join(" | ", graphics.texts));
        }
        if (!graphics.tooltip.isEmpty()) {
            out.println("tooltip: " + String.join(" | ", graphics.tooltip));
        }
        out.println("menu #" + menu.field_7763 + ":" + listed(menu.field_7761.stream().map(class_1735::method_7677).toList(),
                index -> menu.field_7761.get(index).method_7682()));
        out.println("carried: " + (menu.method_34255().method_7960() ? "none" : name(menu.method_34255())));
        out.println("inventory:" + listed(IntStream.range(0, 36).mapToObj(inventory::method_5438).toList(), index -> true));
        out.println("dropped: " + server.level().droppedItems.stream().map(Main::name).collect(Collectors.joining(", ")));
        out.println("jei: list " + (JEI.shown ? "shown" : "hidden") + ", areas: "
                + JEI.areas(screen).stream().map(class_768::toString).collect(Collectors.joining(", ")));
    }

    private void shot(String file) {
        try {
            ImageIO.write(client.render(mouseX, mouseY).image, "png", new File(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.println("wrote " + file);
    }

    private static String listed(List<class_1799> stacks, IntPredicate shown) {
        StringBuilder text = new StringBuilder();
        for (int index = 0; index < stacks.size(); index++) {
            if (shown.test(index) && !stacks.get(index).method_7960()) {
                text.append(text.length() == 0 ? " " : ", ").append(index).append(' ').append(name(stacks.get(index)));
            }
        }
        return text.toString();
    }

    private static String name(class_1799 stack) {
        return stack.method_7909().path() + "×" + stack.method_7947();
    }

    private static int number(String[] words, int index, int fallback) {
        return index < words.length ? Integer.parseInt(words[index]) : fallback;
    }

    private static class_1799 stack(String item, int count) {
        return new class_1799(class_1802.byId(item), count);
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(number(words, 1, 0), number(words, 2, 0), number(words, 3, 0));
    }

    private class_1263 container(class_2338 pos) {
        class_2586 block = server.level().method_8321(pos);
        if (block instanceof EnderChestBlockEntity) {
            return server.player().enderChest();
        }
        if (block instanceof class_1263 container) {
            return container;
        }
        throw new IllegalArgumentException("no container at " + pos.x() + " " + pos.y() + " " + pos.z());
    }

    /** Fabric: the entry points of fabric.mod.json, its command callback and its screen events. */
    private static final class Fabric implements Loader {
        @Override
        public void load(Path dir) {
            FabricLoader.getInstance().setGameDir(dir);
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }

        @Override
        public void serverStarted(MinecraftServer server) {
            CommandRegistrationCallback.EVENT.invoker().register(server.commands(), new class_7157(), class_2170.class_5364.INTEGRATED);
        }

        @Override
        public void afterInit(class_437 screen) {
            ScreenEvents.AFTER_INIT.invoker().afterInit(screen.field_22787, screen, screen.field_22789, screen.field_22790);
        }

        @Override
        public void afterRender(class_437 screen, class_332 graphics, int mouseX, int mouseY, float partialTick) {
            ScreenEvents.afterRender(screen).invoker().afterRender(screen, graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean allowKeyPress(class_437 screen, int keyCode, int scanCode, int modifiers) {
            return ScreenKeyboardEvents.allowKeyPress(screen).invoker().allowKeyPress(screen, keyCode, scanCode, modifiers);
        }
    }

    /** NeoForge: the mod loaded by FML's loader, its command event and its screen events. */
    private static final class NeoForgeHost implements Loader {
        @Override
        public void load(Path dir) {
            try {
                ModLoader.load(dir, List.of(new RegisterMenuScreensEvent(), new RegisterKeyMappingsEvent()));
            } catch (Exception e) {
                throw new IllegalStateException("cannot load the mod", e);
            }
        }

        @Override
        public void serverStarted(MinecraftServer server) {
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands()));
        }

        @Override
        public void afterInit(class_437 screen) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        }

        @Override
        public void afterRender(class_437 screen, class_332 graphics, int mouseX, int mouseY, float partialTick) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
        }

        @Override
        public boolean allowKeyPress(class_437 screen, int keyCode, int scanCode, int modifiers) {
            return !NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, keyCode, scanCode)).isCanceled();
        }
    }

    /** The stand-in JEI: plugins from the jei_mod_plugin entry point; its list shows after `jei on`. */
    private static final class Jei implements IJeiRuntime, IIngredientListOverlay, IGuiHandlerRegistration {
        private final Map<Class<?>, IGuiContainerHandler<?>> handlers = new LinkedHashMap<>();
        private boolean shown;

        void start() {
            // Only registerGuiHandlers and then onRuntimeAvailable are called, each for all
            // plugins in turn. JEI itself first calls a plugin's other registration methods too,
            // such as registerCategories and registerRecipes.
            List<IModPlugin> plugins = FabricLoader.getInstance().getEntrypoints("jei_mod_plugin", IModPlugin.class);
            plugins.forEach(plugin -> plugin.registerGuiHandlers(this));
            plugins.forEach(plugin -> plugin.onRuntimeAvailable(this));
        }

        @Override
        public IIngredientListOverlay getIngredientListOverlay() {
            return this;
        }

        @Override
        public boolean isListDisplayed() {
            return shown;
        }

        @Override
        public <T extends class_465<?>> void addGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<T> handler) {
            handlers.put(guiClass, handler);
        }

        /** The areas the registered handlers give for that screen. */
        @SuppressWarnings("unchecked")
        List<class_768> areas(class_437 screen) {
            List<class_768> areas = new ArrayList<>();
            handlers.forEach((type, handler) -> {
                if (type.isInstance(screen)) {
                    areas.addAll(((IGuiContainerHandler<class_465<?>>) handler).getGuiExtraAreas((class_465<?>) screen));
                }
            });
            return areas;
        }
    }
}
