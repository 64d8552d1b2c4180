// Stand-in for Minecraft 1.12.2's WorldServer (stubs/, never in the mod jar): its tick moves only the clocks.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.DimensionManager;

public class WorldServer extends World {
    public WorldServer(MinecraftServer server, int dimension, WorldInfo info) {
        super(info, new WorldProvider(dimension));
        DimensionManager.setWorld(dimension, this);
    }

    /** tick: world age, and time of day with doDaylightCycle. */
    public void func_72835_b() {
        field_72986_A.func_82572_b(field_72986_A.func_82573_f() + 1L);
        if (func_82736_K().func_82766_b("doDaylightCycle")) {
            field_72986_A.func_76068_b(field_72986_A.func_76073_f() + 1L);
        }
    }
}
