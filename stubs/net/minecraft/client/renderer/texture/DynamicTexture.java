// Stand-in for Minecraft 1.12.2's DynamicTexture (stubs/, never in the mod jar): an upload prints the texture's average colour.
package net.minecraft.client.renderer.texture;

public class DynamicTexture {
    private final int[] data;

    public DynamicTexture(int width, int height) {
        this.data = new int[width * height];
    }

    /** getTextureData. */
    public int[] func_110565_c() {
        return data;
    }

    /** updateDynamicTexture. */
    public void func_110564_a() {
        long r = 0, g = 0, b = 0;
        for (int color : data) {
            r += (color >> 16) & 0xFF;
            g += (color >> 8) & 0xFF;
            b += color & 0xFF;
        }
        // Prints the average colour instead of uploading to OpenGL, as Minecraft does.
        System.out.printf("[draw] lightmap uploaded: average colour r=%d g=%d b=%d%n", r / data.length, g / data.length, b / data.length);
    }
}
