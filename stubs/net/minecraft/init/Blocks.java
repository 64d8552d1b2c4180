// Stand-in for Minecraft 1.12.2's Blocks (stubs/, never in the mod jar): the few blocks the stand-in world needs.
package net.minecraft.init;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;

public class Blocks {
    /** Every block by its name; the mods' blocks join it when built. */
    public static final Map<String, Block> REGISTRY = new HashMap<String, Block>();
    public static final Block AIR = new Block("minecraft:air", false);
    public static final Block STONE = new Block("minecraft:stone", true);
    public static final Block GLASS = new Block("minecraft:glass", false);
}
