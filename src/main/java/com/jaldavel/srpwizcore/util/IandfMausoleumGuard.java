package com.jaldavel.srpwizcore.util;

import com.github.alexthe666.iceandfire.structures.WorldGenMausoleum;
import com.jaldavel.srpwizcore.SrpWizCore;
import com.jaldavel.srpwizcore.config.SrpWizCoreConfig;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Relaxes Ice and Fire's {@code WorldGenMausoleum} foundation check with a
 * tunable tolerance ({@code SrpWizCoreConfig.iandfWorldgen.mausoleumFoundationTolerance}).
 *
 * <p>With a tolerance of 0 or less the original check is used. Otherwise the four
 * edge midpoints around {@code pos} are sampled; below each one an opaque cube
 * must be found within 1 + tolerance blocks. A mausoleum block found while
 * probing refuses the spot.
 */
public final class IandfMausoleumGuard {

    private IandfMausoleumGuard() {
    }

    /** Counters and last result, for diagnostics. */
    public static int passes;
    public static int rejects;
    public static boolean lastCheckVetoed;

    /**
     * Returns true when the spot may be used. Only the tolerance path counts passes or rejects.
     * The original check and the mausoleum refusal count neither.
     */
    public static boolean check(WorldGenMausoleum gen, World world, BlockPos pos,
            int xSize, int zSize, EnumFacing facing) {
        // Read on every call, so a config change applies from the next check.
        int tolerance = SrpWizCoreConfig.iandfWorldgen.mausoleumFoundationTolerance;

        if (tolerance <= 0) {
            boolean vanilla = gen.checkIfCanGenAt(world, pos, xSize, zSize, facing);
            lastCheckVetoed = !vanilla;
            return vanilla;
        }

        // Edge midpoints: front/back along facing, sides along its rotations.
        BlockPos[] points = {
                pos.func_177967_a(facing, zSize / 2),
                pos.func_177967_a(facing.func_176746_e(), xSize / 2),
                pos.func_177967_a(facing.func_176734_d(), zSize / 2),
                pos.func_177967_a(facing.func_176735_f(), xSize / 2)
        };

        boolean allSupported = true;

        for (BlockPos point : points) {
            boolean supported = false;

            // Probes 1 through 1 + tolerance blocks below each point; tolerance 2 checks 1, 2 and
            // 3 down. Non-opaque blocks keep the probe going deeper.
            for (int depth = 1; depth <= 1 + tolerance; depth++) {
                IBlockState state = world.func_180495_p(point.func_177979_c(depth));

                if (WorldGenMausoleum.isPartOfMausoleum(state)) {
                    // Existing mausoleum blocks below: refuse without counting a reject.
                    lastCheckVetoed = true;
                    return false;
                }

                // The first opaque cube within the tolerance supports this point.
                if (state.func_185914_p()) {
                    supported = true;
                    break;
                }
            }

            // One unsupported point fails the whole spot, and the remaining points are not probed.
            if (!supported) {
                allSupported = false;
                break;
            }
        }

        lastCheckVetoed = !allSupported;

        if (allSupported) {
            // Every pass is logged, unlike rejects.
            passes++;
            SrpWizCore.LOGGER.info(
                    "[srpwizcore] Mausoleum foundation check PASSED at {} (tolerance {}, total passes {})",
                    pos, tolerance, passes);
        } else {
            rejects++;
            // Log only the first reject and every 16th after it.
            if (rejects == 1 || (rejects & 0xF) == 0) {
                SrpWizCore.LOGGER.info(
                        "[srpwizcore] Mausoleum foundation check rejected at {} even with tolerance {} (total rejects {})",
                        pos, tolerance, rejects);
            }
        }

        return allSupported;
    }
}
