// Stand-in for Minecraft 1.12.2's Gui (stubs/, never in the mod jar): prints the rectangles and texture cuts it draws.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
    /** drawRect. */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        System.out.printf("[draw] rect (%d,%d)-(%d,%d) colour #%08x%n", left, top, right, bottom, color);
    }

    /** drawTexturedModalRect. */
    public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height) {
        System.out.printf("[draw] %s cut (%d,%d %dx%d) at (%d,%d)%n", Minecraft.func_71410_x().func_110434_K().bound(),
                textureX, textureY, width, height, x, y);
    }
}
