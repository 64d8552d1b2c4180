/*
 * Replaces every call to checkIfCanGenAt inside the mausoleum generator's generate method with
 * IandfMausoleumGuard.check, passing the generator and the same world, position, sizes and facing,
 * so the guard's boolean decides whether generation goes on.
 */
package com.jaldavel.srpwizcore.mixins.iandf;

import com.github.alexthe666.iceandfire.structures.WorldGenMausoleum;
import com.jaldavel.srpwizcore.util.IandfMausoleumGuard;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Routes the mausoleum generator's foundation check through {@link IandfMausoleumGuard}. */
@Mixin(WorldGenMausoleum.class)
public abstract class MixinWorldGenMausoleum {

    /** generate is func_180709_b in a production game, where this mod runs. */
    @Redirect(
        method = "func_180709_b",
        at = @At(value = "INVOKE",
                 target = "Lcom/github/alexthe666/iceandfire/structures/WorldGenMausoleum;checkIfCanGenAt(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;IILnet/minecraft/util/EnumFacing;)Z"),
        remap = false)
    private boolean srpwizcore$checkFoundation(WorldGenMausoleum gen, World world, BlockPos pos,
            int xSize, int zSize, EnumFacing facing) {
        // With remap = false the method and target names are used exactly as written, so both must
        // be the names the running game uses.
        return IandfMausoleumGuard.check(gen, world, pos, xSize, zSize, facing);
    }
}
