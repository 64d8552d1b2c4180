// Stand-in for Minecraft 1.12.2's Block (stubs/, never in the mod jar): a named block with a single state, itself.
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

public class Block implements IBlockState {
    private final String name;
    private final boolean opaque;

    public Block(String name, boolean opaque) {
        this.name = name;
        this.opaque = opaque;
        // Constructing a block also registers it by name here, while Minecraft's Block constructor
        // registers nothing.
        Blocks.REGISTRY.put(name, this);
    }

    /** getBlockFromName; a name without a namespace is minecraft's. */
    public static Block func_149684_b(String name) {
        return Blocks.REGISTRY.get(name.indexOf(':') < 0 ? "minecraft:" + name : name);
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
