// Stand-in for Forge's ConfigManager (stubs/, never in the mod jar): each @Config class's category
// objects are read from and written to config/<name>.cfg in Forge's line form
// (category blocks of 'B:"Name"=value' lines); sync copies the file's values into the fields.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.fml.common.Loader;

public class ConfigManager {
    private static final Map<String, List<Class<?>>> CLASSES = new HashMap<String, List<Class<?>>>();
    /** Per config class: "category\0name" -> value, as the file holds it. */
    private static final Map<Class<?>, Map<String, String>> VALUES = new HashMap<Class<?>, Map<String, String>>();

    public static void register(Class<?> configClass) {
        CLASSES.computeIfAbsent(configClass.getAnnotation(Config.class).modid(), id -> new ArrayList<Class<?>>()).add(configClass);
    }

    public static void sync(String modid, Config.Type type) {
        for (Class<?> configClass : CLASSES.getOrDefault(modid, new ArrayList<Class<?>>())) {
            Map<String, String> values = VALUES.computeIfAbsent(configClass, ConfigManager::read);
            try {
                for (Field category : categories(configClass)) {
                    Object holder = category.get(null);
                    for (Field field : holder.getClass().getFields()) {
                        String key = category.getName().toLowerCase(Locale.ROOT) + "\0" + name(field);
                        if (values.containsKey(key)) {
                            field.set(holder, parse(field, values.get(key)));
                        }
                        values.put(key, String.valueOf(field.get(holder)));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            write(configClass, values);
        }
    }

    /** What the in-game config screen does with one edited value; returns the owning mod id, or null. */
    public static String set(String category, String name, String value) {
        for (Map.Entry<Class<?>, Map<String, String>> entry : VALUES.entrySet()) {
            if (entry.getValue().containsKey(category + "\0" + name)) {
                entry.getValue().put(category + "\0" + name, value);
                write(entry.getKey(), entry.getValue());
                return entry.getKey().getAnnotation(Config.class).modid();
            }
        }
        return null;
    }

    private static List<Field> categories(Class<?> configClass) {
        List<Field> categories = new ArrayList<Field>();
        for (Field field : configClass.getFields()) {
            // Static primitive and String fields are skipped here, while Forge stores them as
            // entries of the annotation's category.
            if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive() && field.getType() != String.class) {
                categories.add(field);
            }
        }
        return categories;
    }

    private static String name(Field field) {
        Config.Name name = field.getAnnotation(Config.Name.class);
        return name == null ? field.getName() : name.value();
    }

    private static Object parse(Field field, String text) {
        Class<?> type = field.getType();
        if (type == boolean.class) {
            return Boolean.parseBoolean(text.trim());
        }
        if (type == int.class) {
            Config.RangeInt range = field.getAnnotation(Config.RangeInt.class);
            int value = Integer.parseInt(text.trim());
            return range == null ? value : Math.max(range.min(), Math.min(range.max(), value));
        }
        if (type == double.class) {
            Config.RangeDouble range = field.getAnnotation(Config.RangeDouble.class);
            double value = Double.parseDouble(text.trim());
            return range == null ? value : Math.max(range.min(), Math.min(range.max(), value));
        }
        // Forge also converts enums, arrays and maps, while any other field type here gets the raw
        // text.
        return text;
    }

    private static File file(Class<?> configClass) {
        Config config = configClass.getAnnotation(Config.class);
        return new File(Loader.instance().getConfigDir(), (config.name().isEmpty() ? config.modid() : config.name()) + ".cfg");
    }

    private static Map<String, String> read(Class<?> configClass) {
        Map<String, String> values = new HashMap<String, String>();
        File file = file(configClass);
        if (!file.exists()) {
            return values;
        }
        try {
            String category = "";
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.endsWith("{")) {
                    // Nested blocks are not tracked here, while Forge's reader qualifies a child
                    // category with its parent's name.
                    category = line.substring(0, line.length() - 1).trim();
                } else if (line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 0) {
                    String name = line.substring(2, line.indexOf('=')).replace("\"", "");
                    values.put(category + "\0" + name, line.substring(line.indexOf('=') + 1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        return values;
    }

    private static void write(Class<?> configClass, Map<String, String> values) {
        List<String> lines = new ArrayList<String>();
        lines.add("# Configuration file");
        for (Field category : categories(configClass)) {
            String categoryName = category.getName().toLowerCase(Locale.ROOT);
            lines.add("");
            lines.add(categoryName + " {");
            for (Field field : category.getType().getFields()) {
                Config.Comment comment = field.getAnnotation(Config.Comment.class);
                for (String text : comment == null ? new String[0] : comment.value()) {
                    lines.add("    # " + text);
                }
                String type = field.getType() == boolean.class ? "B" : field.getType() == int.class ? "I"
                        : field.getType() == double.class ? "D" : "S";
                String name = name(field);
                String quoted = name.matches("[A-Za-z0-9_.-]+") ? name : '"' + name + '"';
                lines.add("    " + type + ":" + quoted + "=" + values.get(categoryName + "\0" + name));
                lines.add("");
            }
            lines.add("}");
        }
        File file = file(configClass);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }
}
