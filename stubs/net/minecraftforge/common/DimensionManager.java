// Stand-in for Forge's DimensionManager (stubs/, never in the mod jar).
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.WorldServer;

public class DimensionManager {
    private static final Map<Integer, WorldServer> WORLDS = new LinkedHashMap<Integer, WorldServer>();

    public static synchronized WorldServer[] getWorlds() {
        return WORLDS.values().toArray(new WorldServer[0]);
    }

    public static synchronized WorldServer getWorld(int dimension) {
        return WORLDS.get(dimension);
    }

    /**
     * Forge's version also takes the server and updates its world array, while here only the map
     * changes.
     */
    public static synchronized void setWorld(int dimension, WorldServer world) {
        if (world == null) {
            WORLDS.remove(dimension);
        } else {
            WORLDS.put(dimension, world);
        }
    }
}
