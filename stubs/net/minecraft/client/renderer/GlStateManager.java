// Stand-in for Minecraft 1.12.2's GlStateManager (stubs/, never in the mod jar): keeps only the 2D translate/scale matrix, so
// that what is drawn can be printed at its screen position; the other states are not modelled.
package net.minecraft.client.renderer;

import java.util.ArrayDeque;
import java.util.Deque;

public class GlStateManager {
    /** x, y, scale. */
    private static double[] matrix = {0, 0, 1};
    private static final Deque<double[]> STACK = new ArrayDeque<double[]>();

    public static double[] toScreen(double x, double y) {
        return new double[] {matrix[0] + x * matrix[2], matrix[1] + y * matrix[2], matrix[2]};
    }

    /** pushMatrix. */
    public static void func_179094_E() {
        STACK.push(matrix.clone());
    }

    /** popMatrix. */
    public static void func_179121_F() {
        matrix = STACK.pop();
    }

    /** translate. */
    public static void func_179109_b(float x, float y, float z) {
        matrix = toScreen(x, y);
    }

    /** scale. */
    public static void func_179152_a(float x, float y, float z) {
        // Only x scales here, and it scales both screen axes; y and z are ignored, while
        // Minecraft's scale applies each axis.
        matrix[2] *= x;
    }

    /** disableDepth. */
    public static void func_179097_i() {
    }

    /** enableDepth. */
    public static void func_179126_j() {
    }

    /** disableLighting. */
    public static void func_179140_f() {
    }

    /** color. */
    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }
}
