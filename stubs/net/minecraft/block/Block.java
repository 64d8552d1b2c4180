// Stand-in for Minecraft 1.12.2's Block (stubs/, never in the mod jar): a named block with a single state, itself.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

public class Block implements IBlockState {
    private static final Map<String, Block> REGISTRY = new HashMap<String, Block>();
    private final String name;
    private final boolean opaque;

    public Block(String name, boolean opaque) {
        this.name = name;
        this.opaque = opaque;
        REGISTRY.put(name, this);
    }

    /** getBlockFromName; a name without a namespace is minecraft's. */
    public static Block func_149684_b(String name) {
        return Blocks.AIR == null ? null : REGISTRY.get(name.indexOf(':') < 0 ? "minecraft:" + name : name);
    }

    @Override
    public Block func_177230_c() {
        return this;
    }

    @Override
    public boolean func_185914_p() {
        return opaque;
    }

    @Override
    public String toString() {
        return name;
    }
}
