// Stand-in for Minecraft 1.12.2's WorldEntitySpawner (stubs/, never in the mod jar): the stand-in world has no mobs to spawn.
package net.minecraft.world;

public class WorldEntitySpawner {
    /** findChunksForSpawning: the number of mobs spawned. */
    public int func_77192_a(WorldServer world, boolean hostile, boolean peaceful, boolean animals) {
        return 0;
    }
}
