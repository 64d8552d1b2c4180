// Stand-in for LaunchWrapper's LaunchClassLoader (stubs/, never in the mod jar): defines every game
// and mod class itself, after passing its bytes through the registered transformers (Mixin's).
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LaunchClassLoader extends URLClassLoader {
    private final List<URL> sources;
    private final ClassLoader parent = getClass().getClassLoader();
    private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();
    // Read by Mixin through reflection, under these names.
    private final Map<String, Class<?>> cachedClasses = new ConcurrentHashMap<String, Class<?>>();
    private final Set<String> invalidClasses = new HashSet<String>();
    private final Set<String> classLoaderExceptions = new HashSet<String>();
    private final Set<String> transformerExceptions = new HashSet<String>();

    static {
        ClassLoader.registerAsParallelCapable();
    }

    public LaunchClassLoader(URL[] sources) {
        super(sources, null);
        this.sources = new ArrayList<URL>(Arrays.asList(sources));
        for (String prefix : new String[] {"java.", "javax.", "jdk.", "sun.", "net.minecraft.launchwrapper.",
                "org.apache.logging.", "org.spongepowered."}) {
            addClassLoaderExclusion(prefix);
        }
        addTransformerExclusion("com.google.");
        addTransformerExclusion("io.netty.");
    }

    public void registerTransformer(String transformerClassName) {
        try {
            // Unlike LaunchWrapper, this never sets a rename transformer here, so no
            // IClassNameTransformer is consulted.
            transformers.add((IClassTransformer) loadClass(transformerClassName).newInstance());
        } catch (Exception e) {
            throw new IllegalStateException("cannot register transformer " + transformerClassName, e);
        }
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        if (invalidClasses.contains(name)) {
            throw new ClassNotFoundException(name);
        }
        for (String prefix : classLoaderExceptions) {
            if (name.startsWith(prefix)) {
                return parent.loadClass(name);
            }
        }
        Class<?> cached = cachedClasses.get(name);
        if (cached != null) {
            return cached;
        }
        synchronized (getClassLoadingLock(name)) {
            cached = cachedClasses.get(name);
            if (cached != null) {
                return cached;
            }
            try {
                byte[] bytes = getClassBytes(name);
                if (!excluded(name, transformerExceptions)) {
                    for (IClassTransformer transformer : transformers) {
                        // Passes the same name twice, with no renaming, where LaunchWrapper gives
                        // the untransformed and transformed names.
                        bytes = transformer.transform(name, name, bytes);
                    }
                }
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                // Defined without the code source, package or manifest data that LaunchWrapper's
                // loader adds from the jar.
                Class<?> defined = defineClass(name, bytes, 0, bytes.length);
                cachedClasses.put(name, defined);
                return defined;
            } catch (Throwable t) {
                invalidClasses.add(name);
                throw t instanceof ClassNotFoundException ? (ClassNotFoundException) t : new ClassNotFoundException(name, t);
            }
        }
    }

    private static boolean excluded(String name, Set<String> prefixes) {
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public byte[] getClassBytes(String name) throws IOException {
        // No resource cache or negative cache, both of which LaunchWrapper keeps.
        URL resource = findResource(name.replace('.', '/') + ".class");
        if (resource == null) {
            return null;
        }
        try (InputStream in = resource.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public void addClassLoaderExclusion(String toExclude) {
        classLoaderExceptions.add(toExclude);
    }

    public void addTransformerExclusion(String toExclude) {
        transformerExceptions.add(toExclude);
    }

    public List<IClassTransformer> getTransformers() {
        return transformers;
    }

    public List<URL> getSources() {
        return sources;
    }
}
