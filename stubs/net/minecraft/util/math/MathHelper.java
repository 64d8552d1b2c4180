// Stand-in for Minecraft 1.12.2's MathHelper (stubs/, never in the mod jar).
package net.minecraft.util.math;

public class MathHelper {
    /** average of a long array. */
    public static double func_76127_a(long[] values) {
        long sum = 0L;
        for (long value : values) {
            sum += value;
        }
        return (double) sum / (double) values.length;
    }
}
