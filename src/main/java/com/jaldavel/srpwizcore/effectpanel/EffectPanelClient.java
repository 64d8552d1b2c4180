package com.jaldavel.srpwizcore.effectpanel;

import com.jaldavel.srpwizcore.SrpWizCore;
import com.jaldavel.srpwizcore.config.SrpWizCoreConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Client-only wiring for the effect panel. */
@SideOnly(Side.CLIENT)
public final class EffectPanelClient {

    private static final String JEE_MODID = "effectinfo";

    private static final String JEE_RENDER = "com.pinball3d.effectinfo.Render";

    private EffectPanelClient() {}

    public static void init() {
        // Load the descriptions on every resource reload; without a reloadable manager, load once now
        IResourceManager resources = Minecraft.func_71410_x().func_110442_L();
        if (resources instanceof IReloadableResourceManager) {
            ((IReloadableResourceManager) resources).func_110542_a(EffectDescriptions.INSTANCE);
        } else {
            EffectDescriptions.reload();
        }

        // Checked only when init() runs, so toggling the option later has no effect on an already
        // unregistered renderer.
        if (SrpWizCoreConfig.effectPanel.suppressJeeRenderer) {
            suppressJeeRenderer();
        }

        // Client command to re-read the description file
        ClientCommandHandler.instance.func_71560_a(new CommandEffectDesc());
    }

    /**
     * Unregisters Just Enough Effects' {@code Render} from the event bus so its popup does not draw
     * underneath ours. The class is looked up by name, so nothing is touched when the mod is absent.
     */
    private static void suppressJeeRenderer() {
        // The mod id is checked first, so the class lookup is never attempted when the mod is
        // absent.
        if (!Loader.isModLoaded(JEE_MODID)) {
            SrpWizCore.LOGGER.info("[srpwizcore] Just Enough Effects not installed - nothing to suppress.");
            return;
        }
        try {
            // Passing false for initialize means the lookup does not run the class's static
            // initialiser.
            Class<?> render = Class.forName(
                    JEE_RENDER, false, EffectPanelClient.class.getClassLoader());
            MinecraftForge.EVENT_BUS.unregister(render);
            SrpWizCore.LOGGER.info("[srpwizcore] Just Enough Effects' renderer unregistered - the effect panel replaces it.");
        } catch (Throwable t) {
            SrpWizCore.LOGGER.warn(
                    "[srpwizcore] Could not unregister Just Enough Effects' renderer ({}) - its popup may still appear under the effect panel.", t.toString());
        }
    }
}
