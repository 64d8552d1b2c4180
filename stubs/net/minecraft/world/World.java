// Stand-in for Minecraft 1.12.2's World (stubs/, never in the mod jar): a flat world of opaque ground (y below 64) under air,
// plus the blocks set since.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.WorldInfo;

public abstract class World {
    public final WorldProvider field_73011_w;
    public final List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
    protected final WorldInfo field_72986_A;
    private final Map<BlockPos, IBlockState> blocks = new HashMap<BlockPos, IBlockState>();

    protected World(WorldInfo info, WorldProvider provider) {
        this.field_72986_A = info;
        this.field_73011_w = provider;
    }

    /** getWorldInfo. */
    public WorldInfo func_72912_H() {
        return field_72986_A;
    }

    /** getTotalWorldTime. */
    public long func_82737_E() {
        return field_72986_A.func_82573_f();
    }

    /** getWorldTime. */
    public long func_72820_D() {
        return field_72986_A.func_76073_f();
    }

    /** getGameRules. */
    public GameRules func_82736_K() {
        return field_72986_A.func_82574_x();
    }

    /** getDifficulty. */
    public EnumDifficulty func_175659_aa() {
        // Fixed in this stub, while Minecraft reads the difficulty from the world info.
        return EnumDifficulty.NORMAL;
    }

    /** getBlockState. */
    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state != null ? state : pos.y < 64 ? Blocks.STONE : Blocks.AIR;
    }

    /** setBlockState. */
    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        blocks.put(pos, state);
        // Always true in this stub, while Minecraft returns false outside the build height or when
        // the state is already there.
        return true;
    }
}
