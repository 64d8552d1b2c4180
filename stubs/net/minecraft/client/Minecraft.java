// Stand-in for Minecraft 1.12.2's client (stubs/, never in the mod jar): the player, font, timer, lightmap renderer, textures
// and the resource manager whose reload (F3+T) re-reads the lang and calls its listeners.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.util.Timer;

public class Minecraft {
    private static Minecraft instance;
    public EntityPlayerSP field_71439_g;
    public final FontRenderer field_71466_p = new FontRenderer();
    public final Timer field_71428_T = new Timer(20.0F);
    public final EntityRenderer field_71460_t = new EntityRenderer();
    private final TextureManager textureManager = new TextureManager();
    private final SimpleReloadableResourceManager resourceManager = new SimpleReloadableResourceManager();

    public Minecraft() {
        instance = this;
    }

    /** getMinecraft. */
    public static Minecraft func_71410_x() {
        return instance;
    }

    /** getSystemTime. */
    public static long func_71386_F() {
        return System.nanoTime() / 1000000L;
    }

    /** getResourceManager. */
    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    /** getTextureManager. */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** refreshResources (F3+T). */
    public void func_110436_a() {
        // This only reloads the manager, whereas Minecraft's refreshResources first rebuilds the
        // resource pack list from the default and selected packs.
        resourceManager.reload();
    }
}
