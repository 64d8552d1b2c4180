// Stand-in for Minecraft 1.12.2's client I18n (stubs/, never in the mod jar): en_us.lang of every assets namespace found in the
// class folders.
package net.minecraft.client.resources;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.minecraft.launchwrapper.Launch;

public class I18n {
    private static volatile Map<String, String> lang = new HashMap<String, String>();

    static void load() {
        Map<String, String> loaded = new HashMap<String, String>();
        try {
            for (URL source : Launch.classLoader.getSources()) {
                File[] namespaces = new File(new File(source.toURI()), "assets").listFiles();
                for (File namespace : namespaces == null ? new File[0] : namespaces) {
                    // Reads only en_us.lang from class folders; Minecraft loads the chosen
                    // language through the resource manager, including resource packs.
                    File file = new File(namespace, "lang/en_us.lang");
                    if (file.isFile()) {
                        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                            int eq = line.indexOf('=');
                            if (!line.startsWith("#") && eq > 0) {
                                loaded.put(line.substring(0, eq), line.substring(eq + 1));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot read the lang files", e);
        }
        lang = loaded;
    }

    /** format. */
    public static String func_135052_a(String key, Object... args) {
        String value = lang.get(key);
        if (value == null) {
            return key;
        }
        try {
            return String.format(value, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + value;
        }
    }

    /** hasKey. */
    public static boolean func_188566_a(String key) {
        return lang.containsKey(key);
    }
}
