// Stand-in for Forge's Loader (stubs/, never in the mod jar): finds the mods by scanning the class
// folders for @Mod, @Mod.EventBusSubscriber, @Config and MixinBooter's ILateMixinLoader, queues the late
// mixin configs, loads the configs, builds the mods and calls their @Mod.EventHandler methods.
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.relauncher.Side;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import zone.rong.mixinbooter.ILateMixinLoader;

public class Loader {
    private static final Loader INSTANCE = new Loader();
    private final Map<String, ModContainer> mods = new LinkedHashMap<String, ModContainer>();

    public static Loader instance() {
        return INSTANCE;
    }

    public static boolean isModLoaded(String modid) {
        return INSTANCE.mods.containsKey(modid);
    }

    public File getConfigDir() {
        // Resolved against the process's working directory, while Forge's is the config folder
        // inside the game directory.
        return new File("config").getAbsoluteFile();
    }

    public Map<String, ModContainer> getIndexedModList() {
        // Hands out the live map, so callers can change it; Forge's returns an immutable copy.
        return mods;
    }

    public void loadMods() throws Exception {
        Map<String, List<String>> found = scan();
        List<Class<?>> modClasses = new ArrayList<Class<?>>();
        for (String name : found.get("Lnet/minecraftforge/fml/common/Mod;")) {
            modClasses.add(load(name));
            Mod mod = modClasses.get(modClasses.size() - 1).getAnnotation(Mod.class);
            mods.put(mod.modid(), new ModContainer(mod, null));
        }
        for (String name : found.get("late")) {
            ILateMixinLoader late = (ILateMixinLoader) load(name).newInstance();
            for (String config : late.getMixinConfigs()) {
                if (late.shouldMixinConfigQueue(config)) {
                    Mixins.addConfiguration(config);
                }
            }
        }
        // Mixin selects configs added after its first transformation only when asked, as MixinBooter does.
        Object transformer = MixinEnvironment.getCurrentEnvironment().getActiveTransformer();
        Field processor = transformer.getClass().getDeclaredField("processor");
        processor.setAccessible(true);
        Method select = processor.getType().getDeclaredMethod("select", MixinEnvironment.class);
        select.setAccessible(true);
        select.invoke(processor.get(transformer), MixinEnvironment.getCurrentEnvironment());
        for (String name : found.get("Lnet/minecraftforge/common/config/Config;")) {
            ConfigManager.register(load(name));
        }
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            ConfigManager.sync(mod.modid(), Config.Type.INSTANCE);
            mods.put(mod.modid(), new ModContainer(mod, modClass.newInstance()));
        }
        for (String name : found.get("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
            Class<?> subscriber = load(name);
            // A subscriber is registered only when CLIENT is among its sides, as if the game were
            // always a client; Forge tests the side that is actually running.
            if (Arrays.asList(subscriber.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(Side.CLIENT)) {
                MinecraftForge.EVENT_BUS.register(subscriber);
            }
        }
    }

    /** Calls every mod's @Mod.EventHandler method that takes this lifecycle event. */
    public void post(Object event) {
        for (ModContainer container : mods.values()) {
            for (Method method : container.instance.getClass().getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(container.instance, event);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static Class<?> load(String internalName) throws ClassNotFoundException {
        return Class.forName(internalName.replace('/', '.'), true, Launch.classLoader);
    }

    /** Annotation descriptor (or "late") -> internal names of the classes carrying it, read without loading. */
    private static Map<String, List<String>> scan() throws IOException, URISyntaxException {
        Map<String, List<String>> found = new LinkedHashMap<String, List<String>>();
        for (String key : new String[] {"Lnet/minecraftforge/fml/common/Mod;", "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;",
                "Lnet/minecraftforge/common/config/Config;", "late"}) {
            found.put(key, new ArrayList<String>());
        }
        for (URL source : Launch.classLoader.getSources()) {
            Path root = Paths.get(source.toURI());
            // Jar sources are skipped, so only class folders are searched; Forge also finds mods
            // and subscribers inside jars.
            if (!Files.isDirectory(root)) {
                continue;
            }
            List<Path> classes;
            try (Stream<Path> walk = Files.walk(root)) {
                classes = walk.filter(p -> p.toString().endsWith(".class")).sorted().collect(Collectors.toList());
            }
            for (Path path : classes) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(path)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? new ArrayList<AnnotationNode>() : node.visibleAnnotations) {
                    if (found.containsKey(annotation.desc)) {
                        found.get(annotation.desc).add(node.name);
                    }
                }
                if (node.interfaces.contains("zone/rong/mixinbooter/ILateMixinLoader")) {
                    found.get("late").add(node.name);
                }
            }
        }
        return found;
    }
}
