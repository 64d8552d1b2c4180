// Stand-in for LaunchWrapper's Launch (stubs/, never in the mod jar): the start of the stand-in game.
// Runs the tweakers (Mixin's, then FML's) in rounds, switches Mixin to its default phase, then starts
// the launch target through the LaunchClassLoader. The working directory is the game directory.
package net.minecraft.launchwrapper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Launch {
    public static Map<String, Object> blackboard = new HashMap<String, Object>();
    public static LaunchClassLoader classLoader;
    public static File minecraftHome;

    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        new Launch().launch(args);
    }

    private void launch(String[] args) throws Exception {
        List<URL> urls = new ArrayList<URL>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        classLoader = new LaunchClassLoader(urls.toArray(new URL[0]));
        Thread.currentThread().setContextClassLoader(classLoader);
        minecraftHome = new File(".").getAbsoluteFile();

        // Fixed tweakers; LaunchWrapper reads --tweakClass options from the command line instead.
        List<String> tweakClasses = new ArrayList<String>(Arrays.asList(
                "org.spongepowered.asm.launch.MixinTweaker", "net.minecraftforge.fml.common.launcher.FMLTweaker"));
        List<ITweaker> tweaks = new ArrayList<ITweaker>();
        blackboard.put("TweakClasses", tweakClasses);
        blackboard.put("Tweaks", tweaks);
        List<String> options = new ArrayList<String>(Arrays.asList(args));
        String target = null;
        int done = 0;
        while (!tweakClasses.isEmpty()) {
            for (String name : new ArrayList<String>(tweakClasses)) {
                tweakClasses.remove(name);
                // Unlike LaunchWrapper, this does not exclude each tweaker's package from the
                // class loader before loading it.
                tweaks.add((ITweaker) Class.forName(name, true, classLoader).newInstance());
            }
            for (; done < tweaks.size(); done++) {
                ITweaker tweaker = tweaks.get(done);
                tweaker.acceptOptions(options, minecraftHome, null, "srpwizcore");
                tweaker.injectIntoClassLoader(classLoader);
                if (target == null) {
                    target = tweaker.getLaunchTarget();
                }
            }
        }
        for (ITweaker tweaker : tweaks) {
            options.addAll(Arrays.asList(tweaker.getLaunchArguments()));
        }
        Class.forName(target, false, classLoader).getMethod("main", String[].class)
                .invoke(null, (Object) options.toArray(new String[0]));
    }
}
