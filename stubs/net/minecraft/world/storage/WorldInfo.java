// Stand-in for Minecraft 1.12.2's WorldInfo (stubs/, never in the mod jar).
package net.minecraft.world.storage;

import net.minecraft.world.GameRules;
import net.minecraft.world.WorldType;

public class WorldInfo {
    private long totalTime;
    private long worldTime;
    private final GameRules gameRules = new GameRules();

    /** getWorldTotalTime. */
    public long func_82573_f() {
        return totalTime;
    }

    /** setWorldTotalTime. */
    public void func_82572_b(long time) {
        totalTime = time;
    }

    /** getWorldTime. */
    public long func_76073_f() {
        return worldTime;
    }

    /** setWorldTime. */
    public void func_76068_b(long time) {
        worldTime = time;
    }

    /** getGameRulesInstance. */
    public GameRules func_82574_x() {
        return gameRules;
    }

    /** getTerrainType. */
    public WorldType func_76067_t() {
        // Fixed in this stub, as is the hardcore flag below, while Minecraft returns the stored
        // values.
        return WorldType.field_77137_b;
    }

    /** isHardcoreModeEnabled. */
    public boolean func_76093_s() {
        return false;
    }
}
