// Stand-in for Minecraft 1.12.2's EntityRenderer (stubs/, never in the mod jar): updateLightmap fills a plain sky x block
// lightmap, with Bloodmoon's three hooks in the shape its transformer leaves them, then uploads it.
package net.minecraft.client.renderer;

import lumien.bloodmoon.client.ClientBloodmoonHandler;
import net.minecraft.client.renderer.texture.DynamicTexture;

public class EntityRenderer {
    private final DynamicTexture field_78513_d = new DynamicTexture(16, 16);
    private final int[] field_78504_Q = field_78513_d.func_110565_c();

    /** updateLightmap. */
    public void func_78472_g(float partialTicks) {
        for (int i = 0; i < 256; ++i) {
            // Plain grey from the brighter of sky and block light; unlike Minecraft, it ignores
            // partialTicks, world brightness and gamma.
            int light = Math.max(i / 16, i % 16) * 17;
            int r = light;
            int g = light;
            int b = light;
            r = ClientBloodmoonHandler.INSTANCE.manipulateRed(i, r);
            g = ClientBloodmoonHandler.INSTANCE.manipulateGreen(i, g);
            b = ClientBloodmoonHandler.INSTANCE.manipulateBlue(i, b);
            this.field_78504_Q[i] = 0xFF000000 | r << 16 | g << 8 | b;
        }
        this.field_78513_d.func_110564_a();
    }
}
