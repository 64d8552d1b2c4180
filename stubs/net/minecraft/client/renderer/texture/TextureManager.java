// Stand-in for Minecraft 1.12.2's TextureManager (stubs/, never in the mod jar): remembers the bound texture for the draw lines.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private ResourceLocation bound;

    /** bindTexture. */
    public void func_110577_a(ResourceLocation texture) {
        // Only records it; Minecraft loads and binds it.
        bound = texture;
    }

    public ResourceLocation bound() {
        return bound;
    }
}
