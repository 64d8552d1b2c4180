// Stand-in for Minecraft 1.12.2's EnumFacing (stubs/, never in the mod jar): the four horizontal directions.
package net.minecraft.util;

public enum EnumFacing {
    /**
     * Minecraft's ordinals run DOWN, UP, NORTH, SOUTH, WEST, EAST, unlike this clockwise four.
     */
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    public final int x;
    public final int z;

    EnumFacing(int x, int z) {
        this.x = x;
        this.z = z;
    }

    /** rotateY: clockwise seen from above. */
    public EnumFacing func_176746_e() {
        return values()[(ordinal() + 1) % 4];
    }

    /** getOpposite. */
    public EnumFacing func_176734_d() {
        return values()[(ordinal() + 2) % 4];
    }

    /** rotateYCCW. */
    public EnumFacing func_176735_f() {
        return values()[(ordinal() + 3) % 4];
    }
}
