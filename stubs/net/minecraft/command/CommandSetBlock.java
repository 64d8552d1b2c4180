// Stand-in for Minecraft 1.12.2's /setblock (stubs/, never in the mod jar): /setblock <x> <y> <z> <block> in the overworld.
package net.minecraft.command;

import net.minecraft.block.Block;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandSetBlock extends CommandBase {
    @Override
    public String func_71517_b() {
        return "setblock";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "commands.setblock.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Only four absolute arguments, set in the overworld; Minecraft's also takes relative ~
        // coordinates, data value, mode and NBT, in the sender's world.
        if (args.length != 4) {
            throw new WrongUsageException("commands.setblock.usage");
        }
        BlockPos pos = new BlockPos(func_175764_a(args[0], -30000000, 30000000), func_175764_a(args[1], 0, 255),
                func_175764_a(args[2], -30000000, 30000000));
        Block block = Block.func_149684_b(args[3]);
        if (block == null) {
            throw new CommandException("commands.give.block.notFound", args[3]);
        }
        server.func_71218_a(0).func_175656_a(pos, block);
        sender.func_145747_a(new TextComponentTranslation("commands.setblock.success"));
    }
}
