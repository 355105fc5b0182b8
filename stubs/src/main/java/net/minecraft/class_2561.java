// Stand-in for Minecraft's Component: a literal text or a translation key with arguments, turned
// into text through every assets/*/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public abstract class class_2561 {
    private static Map<String, String> translations;

    public static class_5250 method_43471(String key) {
        return new class_5250(key, null, new Object[0]);
    }

    public static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    public static class_5250 method_43470(String text) {
        return new class_5250(null, text, new Object[0]);
    }

    public abstract String getString();

    @Override
    public String toString() {
        return getString();
    }

    static synchronized String translate(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            try {
                ClassLoader loader = class_2561.class.getClassLoader();
                // Only these two namespaces are read, and only in English, where Minecraft reads
                // every namespace for the selected language.
                for (String namespace : new String[] {"minecraft", "craftfromhere"}) {
                    Enumeration<URL> files = loader.getResources("assets/" + namespace + "/lang/en_us.json");
                    while (files.hasMoreElements()) {
                        try (InputStreamReader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
                            translations.putAll(entries);
                        }
                    }
                }
            } catch (Exception e) {
                // An unreadable lang file fails here, while Minecraft logs it and goes on.
                throw new IllegalStateException("cannot read the lang files", e);
            }
        }
        return translations.getOrDefault(key, key);
    }
}
