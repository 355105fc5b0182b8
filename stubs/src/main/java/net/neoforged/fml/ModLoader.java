// Stand-in for FML's mod loading, as the host runs it: the mod id from META-INF/neoforge.mods.toml,
// the @Mod class with that id among the mod's classes built with (mod bus, container), its
// @EventBusSubscriber classes registered on their buses, the registration events posted on the mod
// bus, then its configs loaded from DIR/config.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /** The host's classes share the output folder with the mod's; these packages are the host's. */
    private static final Pattern STAND_IN_PACKAGES = Pattern.compile("net\\.|com\\.mojang\\.|mezz\\.");

    private ModLoader() {
    }

    /** Loads the mod; the client's registration events are posted on the returned mod bus. */
    public static IEventBus load(Path gameDir, List<Event> clientEvents) throws IOException, ReflectiveOperationException, URISyntaxException {
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        String modId;
        try (InputStreamReader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            modId = mods.get(0).get("modId");
        }
        Path root = Path.of(toml.toURI()).getParent().getParent();
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId);
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(file -> file.toString().endsWith(".class")).map(root::relativize)
                    .map(file -> file.toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), "."))
                    .filter(name -> !STAND_IN_PACKAGES.matcher(name).lookingAt()).map(ModLoader::load).toList();
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterEvent(class_7924.field_41207, class_7923.field_41187));
        modBus.post(new RegisterPayloadHandlersEvent());
        clientEvents.forEach(modBus::post);
        Path configDir = Files.createDirectories(gameDir.resolve("config"));
        container.configs().forEach((type, spec) ->
                spec.load(configDir.resolve(modId + "-" + type.name().toLowerCase() + ".toml")));
        return modBus;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
