// Stand-in for Ice and Fire's WorldGenMausoleum (stubs/, never in the mod jar): a block of mausoleum bricks, placed only where its
// strict foundation check passes: opaque ground, and no mausoleum, under the whole footprint.
package com.github.alexthe666.iceandfire.structures;

import java.util.Random;

import com.github.alexthe666.iceandfire.IceAndFire;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.WorldGenerator;

public class WorldGenMausoleum extends WorldGenerator {
    private static final int SIZE = 7;
    private final EnumFacing facing;

    public WorldGenMausoleum(EnumFacing facing) {
        this.facing = facing;
    }

    @Override
    public boolean func_180709_b(World world, Random rand, BlockPos position) {
        if (!checkIfCanGenAt(world, position, SIZE, SIZE, facing)) {
            return false;
        }
        // Fills a plain 7 by 7 by 3 brick block, using neither facing nor rand; Ice and Fire
        // builds its mausoleum from a structure template instead.
        for (int dx = -SIZE / 2; dx <= SIZE / 2; dx++) {
            for (int dz = -SIZE / 2; dz <= SIZE / 2; dz++) {
                for (int dy = 0; dy < 3; dy++) {
                    world.func_175656_a(new BlockPos(position.x + dx, position.y + dy, position.z + dz), IceAndFire.DREAD_STONE_BRICKS);
                }
            }
        }
        return true;
    }

    public boolean checkIfCanGenAt(World world, BlockPos position, int xSize, int zSize, EnumFacing facing) {
        for (int dx = -xSize / 2; dx <= xSize / 2; dx++) {
            for (int dz = -zSize / 2; dz <= zSize / 2; dz++) {
                IBlockState ground = world.func_180495_p(new BlockPos(position.x + dx, position.y - 1, position.z + dz));
                if (!ground.func_185914_p() || isPartOfMausoleum(ground)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isPartOfMausoleum(IBlockState state) {
        return state.func_177230_c() == IceAndFire.DREAD_STONE_BRICKS;
    }
}
