// Stand-in for Minecraft 1.12.2's WorldType (stubs/, never in the mod jar).
package net.minecraft.world;

public class WorldType {
    public static final WorldType field_77137_b = new WorldType();
    /** DEBUG_ALL_BLOCK_STATES. */
    public static final WorldType field_180272_g = new WorldType();
}
