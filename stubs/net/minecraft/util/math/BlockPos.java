// Stand-in for Minecraft 1.12.2's BlockPos (stubs/, never in the mod jar).
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class BlockPos {
    public final int x;
    public final int y;
    public final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** offset(facing, n). */
    public BlockPos func_177967_a(EnumFacing facing, int n) {
        // Y never changes here, while Minecraft's offset also adds the facing's y step for UP and
        // DOWN.
        return new BlockPos(x + facing.x * n, y, z + facing.z * n);
    }

    /** down(n). */
    public BlockPos func_177979_c(int n) {
        return new BlockPos(x, y - n, z);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos && ((BlockPos) other).x == x && ((BlockPos) other).y == y && ((BlockPos) other).z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
