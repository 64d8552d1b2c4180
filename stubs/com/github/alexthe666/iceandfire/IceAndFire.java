// Stand-in for the Ice and Fire mod (stubs/, never in the mod jar): its mausoleum block.
package com.github.alexthe666.iceandfire;

import net.minecraft.block.Block;
import net.minecraftforge.fml.common.Mod;

@Mod(modid = "iceandfire", name = "Ice and Fire")
public class IceAndFire {
    public static final Block DREAD_STONE_BRICKS = new Block("iceandfire:dread_stone_bricks", true);
}
