// Stand-in for Forge's FMLTweaker (stubs/, never in the mod jar): loads the coremods named by
// -Dfml.coreMods.load, as a Forge dev run does, and queues their early mixin configs (MixinBooter's part).
package net.minecraftforge.fml.common.launcher;

import java.io.File;
import java.util.List;

import net.minecraft.launchwrapper.ITweaker;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.apache.logging.log4j.LogManager;
import org.spongepowered.asm.mixin.Mixins;

import zone.rong.mixinbooter.IEarlyMixinLoader;

public class FMLTweaker implements ITweaker {
    /**
     * Empty here, and getLaunchArguments returns nothing, so the game gets none of these options;
     * Forge's tweaker records them and passes them on to the game.
     */
    @Override
    public void acceptOptions(List<String> args, File gameDir, File assetsDir, String profile) {
    }

    @Override
    public void injectIntoClassLoader(LaunchClassLoader classLoader) {
        for (String name : System.getProperty("fml.coreMods.load", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) Class.forName(name.trim(), true, classLoader).newInstance();
                LogManager.getLogger("FML").info("Loaded coremod {}", name.trim());
                if (plugin instanceof IEarlyMixinLoader) {
                    for (String config : ((IEarlyMixinLoader) plugin).getMixinConfigs()) {
                        if (((IEarlyMixinLoader) plugin).shouldMixinConfigQueue(config)) {
                            Mixins.addConfiguration(config);
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load coremod " + name, e);
            }
        }
    }

    @Override
    public String getLaunchTarget() {
        return "net.minecraft.client.main.Main";
    }

    @Override
    public String[] getLaunchArguments() {
        return new String[0];
    }
}
