// Stand-in for Minecraft 1.12.2's IBlockState (stubs/, never in the mod jar).
package net.minecraft.block.state;

import net.minecraft.block.Block;

public interface IBlockState {
    /** getBlock. */
    Block func_177230_c();

    /** isOpaqueCube. */
    boolean func_185914_p();
}
