/*
 * Puts one mausoleum brick in the ground row of a 7 by 7 footprint. It expects
 * IandfMausoleumGuard.check to refuse the spot and set lastCheckVetoed while the foundation
 * tolerance is 1.
 */
package com.jaldavel.srpwizcore.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.github.alexthe666.iceandfire.IceAndFire;
import com.github.alexthe666.iceandfire.structures.WorldGenMausoleum;
import com.jaldavel.srpwizcore.config.SrpWizCoreConfig;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.storage.WorldInfo;

public class IandfMausoleumGuardTest {

    @Test
    public void aMausoleumBelowAnEdgeVetoesTheSpot() {
        World world = new World(new WorldInfo(), new WorldProvider(0)) {
        };
        // y 66 is the ground under the spot at y 67, and z -3 is its north edge, since 7 / 2 = 3.
        world.func_175656_a(new BlockPos(0, 66, -3), IceAndFire.DREAD_STONE_BRICKS);
        SrpWizCoreConfig.iandfWorldgen.mausoleumFoundationTolerance = 1;
        try {
            assertFalse(IandfMausoleumGuard.check(new WorldGenMausoleum(EnumFacing.NORTH), world,
                    new BlockPos(0, 67, 0), 7, 7, EnumFacing.NORTH));
            assertTrue(IandfMausoleumGuard.lastCheckVetoed);
        } finally {
            // The tolerance is shared static config, so it goes back to 0 even when an assertion
            // fails.
            SrpWizCoreConfig.iandfWorldgen.mausoleumFoundationTolerance = 0;
        }
    }
}
